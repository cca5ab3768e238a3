/*
 * Draws an asset as a one-unit sprite centered on its entity plus an adjustable offset, with the
 * scale and rotation fixed when it is created.
 */
package mellalix.symgame.entity;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import mellalix.symgame.Assets.Asset;

public class SpriteComponent extends Component {
	private Sprite sprite;

	//The offset of the sprite's position relative to the entity's position
	private Vector2 offset = new Vector2();

	public SpriteComponent(Entity owner, Asset region) {
		this(owner, region, 1);
	}

	public SpriteComponent(Entity owner, Asset region, float scale) {
		this(owner, region, scale, 0);
	}

	public SpriteComponent(Entity owner, Asset region, float scale, float rotation) {
		super(owner);
		sprite = region.createSprite();
		// Setting a 1×1 size with a centered origin makes scale and rotation pivot on the middle,
		// so a scale of 0.25 draws a quarter-unit sprite.
		sprite.setSize(1, 1);
		sprite.setOrigin(0.5f, 0.5f);
		sprite.setScale(scale);
		sprite.setRotation(rotation);
	}

	@Override
	public void render(SpriteBatch batch) {
		// The sprite is re-centered on every draw, so it follows the entity and any change made
		// through the vector that getOffset returns.
		sprite.setCenter(owner.pos.x + offset.x, owner.pos.y + offset.y);
		sprite.draw(batch);
	}

	public void setAlpha(float alpha) {
		sprite.setAlpha(alpha);
	}

	public Sprite getSprite() {
		return sprite;
	}

	public Vector2 getOffset() {
		return offset;
	}
}
