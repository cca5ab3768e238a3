/*
 * Draws a centred "Game Over" line in the game's colours with its own sprite batch. The batch is
 * created in show and disposed in hide, and StateApplication calls show before the first resize,
 * so the batch always exists when resize sets its projection.
 */
package mellalix.symgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

import mellalix.libgdxutils.State;

/**
 * The state shown once the player is gone.
 */
public class GameOverState extends State {
	private SpriteBatch batch;

	@Override
	public void show() {
		batch = new SpriteBatch();
	}

	@Override
	public void hide() {
		batch.dispose();
	}

	@Override
	public void render() {
		Color background = GameState.BACKGROUND_COLOR;
		Gdx.gl.glClearColor(background.r, background.g, background.b, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		BitmapFont font = ((SymposiumGame) manager).getFont();
		font.setColor(GameState.FOREGROUND_COLOR);
		batch.begin();
		// The y given to draw is the top of the text, so half the screen height plus half the cap
		// height centres the capitals vertically: at a height of 720 and a cap height of 20, y is
		// 370 and the capitals span 350 to 370. The full screen width with Align.center centres
		// the line horizontally.
		font.draw(batch, "Game Over", 0, (Gdx.graphics.getHeight() + font.getCapHeight()) / 2, Gdx.graphics.getWidth(), Align.center, false);
		batch.end();
	}

	@Override
	public void resize(boolean creation, int width, int height) {
		// Screen pixels, as GameState draws its notification.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
	}
}
