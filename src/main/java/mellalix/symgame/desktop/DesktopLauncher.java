package mellalix.symgame.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;

import mellalix.symgame.SymposiumGame;

/**
 * Starts the game in a desktop window.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		// Runs with the backend's default window configuration.
		new Lwjgl3Application(new SymposiumGame());
	}
}
