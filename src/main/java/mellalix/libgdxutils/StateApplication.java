package mellalix.libgdxutils;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;

/**
 * Runs one State at a time, updating it at a fixed rate and switching states through transitions.
 */
public abstract class StateApplication extends ApplicationAdapter {
	/**
	 * Seconds per update, so 60 fps gives about 0.0167.
	 */
	private final float step;
	private final boolean debug;

	private State state;
	private State next;
	private Transition transition;
	private float accumulator;

	public StateApplication(float fps, boolean debug) {
		step = 1 / fps;
		this.debug = debug;
	}

	protected abstract void init();

	protected abstract State getFirstState();

	@Override
	public void create() {
		if (debug) Gdx.app.setLogLevel(Application.LOG_DEBUG);
		init();
		setState(getFirstState());
	}

	@Override
	public void resize(int width, int height) {
		// Window resizes pass creation false; the call with true comes from setState.
		state.resize(false, width, height);
	}

	@Override
	public void render() {
		// Runs as many fixed steps as the real time since the last frame holds; the rest carries
		// over to the next frame.
		accumulator += Gdx.graphics.getDeltaTime();
		while (accumulator >= step) {
			accumulator -= step;

			// During a transition the outgoing state is updated only with updateStart; the
			// incoming one always is.
			if (transition == null || transition.updatesState()) state.update();
			if (transition != null) {
				// step returns true on one step only, so the switch happens once per transition.
				if (transition.step(step)) setState(next);
				if (transition.isDone()) {
					transition.dispose();
					transition = null;
				}
			}
		}

		state.render();
		if (transition != null) transition.render();
	}

	/**
	 * Switches to the given state halfway through the transition.
	 */
	public void transitionTo(State next, Transition transition) {
		// Takes effect in the fixed steps of the next render.
		this.next = next;
		this.transition = transition;
	}

	public boolean isTransitioning() {
		return transition != null;
	}

	private void setState(State newState) {
		if (state != null) state.hide();
		state = newState;
		state.manager = this;
		state.show();
		// A new state would otherwise get no size until the window next changes.
		state.resize(true, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Gdx.app.debug("StateApplication", "State changed to " + state.getClass().getSimpleName());
	}
}
