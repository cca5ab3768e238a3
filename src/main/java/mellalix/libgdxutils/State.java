package mellalix.libgdxutils;

/**
 * A screen of the application, run by a StateApplication.
 */
public abstract class State {
	/**
	 * The application running this state, set before show is called.
	 */
	protected StateApplication manager;

	/**
	 * Called after manager is set and before the first resize, which has creation true.
	 */
	public void show() {

	}

	/**
	 * Called just before another state replaces this one.
	 */
	public void hide() {

	}

	/**
	 * Called once per fixed step of 1/fps seconds.
	 */
	public void update() {

	}

	public void render() {

	}

	/**
	 * Creation is true when the state has just been shown, false on a window resize.
	 */
	public void resize(boolean creation, int width, int height) {

	}
}
