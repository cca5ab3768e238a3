/*
 * Application entry. init loads the shared texture atlas, the input bindings and a 32-pixel font,
 * and getFirstState supplies GameState, which reaches the font through getFont.
 */
package mellalix.symgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;

import mellalix.libgdxutils.State;
import mellalix.libgdxutils.StateApplication;
import mellalix.libgdxutils.input.InputHandler;

/**
 * The main class of the game.
 */
public class SymposiumGame extends StateApplication {
	private static final boolean DEBUG = true;

	private BitmapFont font;

	public SymposiumGame() {
		super(Time.FPS, DEBUG);
	}

	@Override
	protected void init() {
		// Sprites are cut from Assets.ATLAS, so it has to be loaded before any Asset.createSprite
		// call.
		Assets.ATLAS = new Texture("atlas.png");
		Input.instance = InputHandler.read(Gdx.files.internal("input.json"));

		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.size = 32;
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("OpenSans-Regular.ttf"));
		font = generator.generateFont(parameter);
		// The generator is only needed to build the font, so it is released straight after.
		generator.dispose();
	}

	@Override
	protected State getFirstState() {
		return new GameState();
	}

	public BitmapFont getFont() {
		return font;
	}
}
