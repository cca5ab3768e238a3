/*
 * Maps named rectangles of one shared texture to sprites; ATLAS must be assigned before any
 * createSprite call, since each Asset stores only its pixel rectangle.
 */
package mellalix.symgame;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Represents an asset in the texture atlas
 */
public class Assets {
	public static Texture ATLAS;

	public enum Asset {
		DOT(0, 0, 64, 64), //
		VORTEX(64, 0, 64, 64), //
		PARTICLE(128, 0, 32, 32), //
		BLACK(32, 32, 1, 1), //
		HEART(160, 0, 32, 32), //
		BOSS(0, 64, 64, 64), //
		RING(64, 64, 64, 64);

		private int x, y, width, height;

		private Asset(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}

		/**
		 * Builds a new Sprite on every call.
		 */
		public Sprite createSprite() {
			return new Sprite(ATLAS, x, y, width, height);
		}
	}
}
