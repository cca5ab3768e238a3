package mellalix.libgdxutils.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Named key bindings read from a JSON file, and the mouse position in world coordinates.
 */
public class InputHandler {
	private ObjectMap<String, Key> keys = new ObjectMap<String, Key>();
	private Vector3 tmp = new Vector3();

	/**
	 * Reads an object whose members map binding names to key names, such as "up": "Up".
	 */
	public static InputHandler read(FileHandle file) {
		InputHandler handler = new InputHandler();
		for (JsonValue binding : new JsonReader().parse(file)) {
			// Key names as libGDX Keys spells them; a repeated binding name keeps the last.
			handler.keys.put(binding.name, new Key(Keys.valueOf(binding.asString())));
		}
		return handler;
	}

	public Key getKey(String name) {
		// Null for a name the file does not bind.
		return keys.get(name);
	}

	public void getMousePosition(Camera camera, Vector2 out) {
		// Turns screen pixels, y down from the top, into world coordinates; tmp is reused on every
		// call.
		camera.unproject(tmp.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		out.set(tmp.x, tmp.y);
	}

	/**
	 * A key bound to a name.
	 */
	public static class Key {
		private final int keycode;

		public Key(int keycode) {
			this.keycode = keycode;
		}

		/**
		 * True on every step the key is held, not only when first pressed.
		 */
		public boolean isTouched() {
			return Gdx.input.isKeyPressed(keycode);
		}
	}
}
