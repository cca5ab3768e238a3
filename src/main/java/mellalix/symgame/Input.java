package mellalix.symgame;

import mellalix.libgdxutils.input.InputHandler;

/**
 * Container for the game's InputHandler.
 */
public class Input {
	/**
	 * Set once in SymposiumGame.init; null before that.
	 */
	public static InputHandler instance;
}
