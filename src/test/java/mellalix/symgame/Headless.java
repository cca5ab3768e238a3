/*
 * Replaces libGDX's global Gdx fields with a headless application and Mockito mocks, so tests can
 * run game code without a display. The headless application is created only while Gdx.app is null.
 * GL, graphics and input mocks are created fresh on each call, so stubbing from an earlier test is
 * discarded. get reads private fields by reflection for tests that inspect game state.
 */
package mellalix.symgame;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;
import java.nio.IntBuffer;

import org.mockito.stubbing.Answer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

/**
 * Test helper: libGDX without a display, with a mocked GL20, 1280x720 graphics at 60 frames a
 * second, and mocked keys and mouse.
 */
public class Headless {
	public static void setUp() {
		if (Gdx.app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			// No loop of its own: the tests call the listeners.
			config.updatesPerSecond = -1;
			new HeadlessApplication(new ApplicationAdapter() {}, config);
		}

		// Every GL call that returns an int answers 1 rather than Mockito's default 0; other calls
		// keep the defaults.
		GL20 gl = mock(GL20.class, invocation -> invocation.getMethod().getReturnType() == int.class ? 1 : RETURNS_DEFAULTS.answer(invocation));
		// Shader and program status queries write 1 into the caller's buffer for compile and link
		// status, and 0 for any other parameter, so libGDX shader setup sees success.
		Answer<Void> status = invocation -> {
			int name = invocation.getArgument(1);
			((IntBuffer) invocation.getArgument(2)).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		};
		doAnswer(status).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(status).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		Gdx.gl = Gdx.gl20 = gl;

		Graphics graphics = mock(Graphics.class);
		// Each render call advances one sixtieth of a second unless a test stubs a different
		// delta.
		when(graphics.getDeltaTime()).thenReturn(1 / 60f);
		when(graphics.getWidth()).thenReturn(1280);
		when(graphics.getHeight()).thenReturn(720);
		Gdx.graphics = graphics;
		Gdx.input = mock(Input.class);
	}

	/**
	 * Reads a private field of the object or of a superclass.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T get(Object object, String name) throws ReflectiveOperationException {
		// Walks from the runtime class up through its superclasses. If a name is shadowed, the
		// field declared nearest the runtime class wins.
		for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.getName().equals(name)) {
					field.setAccessible(true);
					return (T) field.get(object);
				}
			}
		}
		throw new NoSuchFieldException(name);
	}
}
