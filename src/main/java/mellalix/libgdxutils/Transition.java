package mellalix.libgdxutils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

/**
 * A change between two states: the states switch halfway through its duration.
 */
public abstract class Transition {
	private final float duration;
	private float time;
	private boolean updateStart;

	public Transition(float duration) {
		this.duration = duration;
	}

	/**
	 * Keeps the outgoing state updating until the switch; otherwise it is only rendered.
	 */
	public Transition updateStart() {
		updateStart = true;
		return this;
	}

	boolean updatesState() {
		// From the halfway point the incoming state is current and always updates.
		return updateStart || time >= duration / 2;
	}

	/**
	 * Advances the transition; returns true on the step that reaches the switch.
	 */
	boolean step(float delta) {
		// With duration 1 and steps of 0.25, time goes 0.25 to 0.5 on the second step, which alone
		// returns true.
		boolean before = time < duration / 2;
		time += delta;
		return before && time >= duration / 2;
	}

	boolean isDone() {
		return time >= duration;
	}

	/**
	 * Draws over the current state; progress goes from 0 to 1 over the duration.
	 */
	protected abstract void render(float progress);

	void render() {
		// Progress is time over duration, capped at 1.
		render(Math.min(time / duration, 1));
	}

	/**
	 * Called once, by StateApplication, on the step the transition is done.
	 */
	protected void dispose() {

	}

	/**
	 * Fades the outgoing state to black, then the incoming one in from black.
	 */
	public static class FadeTransition extends Transition {
		private ShapeRenderer shapes = new ShapeRenderer();

		public FadeTransition(float seconds) {
			super(seconds);
			// Draws in normalized device coordinates, so the whole screen is -1 to 1 at any size.
			shapes.getProjectionMatrix().idt();
		}

		@Override
		protected void render(float progress) {
			// Blending lets the rectangle's alpha show the state beneath.
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shapes.begin(ShapeType.Filled);
			// Alpha is 0 at both ends and 1 halfway, when states switch; progress 0.25 gives 0.5.
			shapes.setColor(0, 0, 0, 1 - Math.abs(2 * progress - 1));
			shapes.rect(-1, -1, 2, 2);
			shapes.end();
		}

		@Override
		protected void dispose() {
			shapes.dispose();
		}
	}
}
