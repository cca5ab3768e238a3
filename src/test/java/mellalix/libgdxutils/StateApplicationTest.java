/*
 * Drives StateApplication with a mocked frame time. An anonymous subclass starts on state a, and
 * Recorder states log each callback as a string, so a test can compare the exact order of show,
 * hide, update and resize calls. start clears the log after create, so only calls made by later
 * frames are counted.
 */
package mellalix.libgdxutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;

import mellalix.symgame.Headless;

/**
 * StateApplication's fixed step and its fade transition.
 */
class StateApplicationTest {
	private List<String> events = new ArrayList<String>();
	private State a = new Recorder("a"), b = new Recorder("b");
	private StateApplication app;

	/**
	 * Records every call but render.
	 */
	private class Recorder extends State {
		private final String name;

		Recorder(String name) {
			this.name = name;
		}

		@Override
		public void show() {
			events.add(name + ".show");
		}

		@Override
		public void hide() {
			events.add(name + ".hide");
		}

		@Override
		public void update() {
			events.add(name + ".update");
		}

		@Override
		public void resize(boolean creation, int width, int height) {
			events.add(name + ".resize " + creation);
		}
	}

	private void start(float fps, float frameSeconds) {
		Headless.setUp();
		when(Gdx.graphics.getDeltaTime()).thenReturn(frameSeconds);
		app = new StateApplication(fps, false) {
			@Override
			protected void init() {
			}

			@Override
			protected State getFirstState() {
				return a;
			}
		};
		app.create();
		events.clear();
	}

	private void frames(int count) {
		for (int i = 0; i < count; i++) {
			app.render();
		}
	}

	@Test
	void updatesAsOftenAsTheFpsGivenWhateverTheFrameRate() {
		// At 8 fps a step is 0.125 s, so each 0.25 s frame runs two updates and 4 frames give 8.
		// Frames of 1/16 s then need two frames per step, so 16 frames add 8 more for a total of
		// 16.
		start(8, 0.25f);
		frames(4);
		assertEquals(8, events.size());

		when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 16f);
		frames(16);
		assertEquals(16, events.size());
	}

	@Test
	void fadeSwitchesHalfwayAndUpdatesTheOutgoingStateOnlyWithUpdateStart() {
		// A step of 0.25 s on a one-second fade: a is not updated while time is below half. The
		// switch fires on the second step as time reaches 0.5, b updates on steps three and four,
		// and at time 1 the transition is dropped.
		start(4, 0.25f);

		app.transitionTo(b, new Transition.FadeTransition(1));
		assertTrue(app.isTransitioning());
		frames(2);
		assertEquals(List.of("a.hide", "b.show", "b.resize true"), events);
		frames(2);
		assertEquals(List.of("a.hide", "b.show", "b.resize true", "b.update", "b.update"), events);
		assertFalse(app.isTransitioning());

		events.clear();
		// With updateStart the outgoing b updates even though time is still below half.
		app.transitionTo(a, new Transition.FadeTransition(1).updateStart());
		frames(1);
		assertEquals(List.of("b.update"), events);
	}
}
