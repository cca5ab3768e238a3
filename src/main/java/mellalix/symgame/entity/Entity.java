/*
 * Holds a position and an ordered list of components, and updates and renders them in insertion
 * order. Lookups go through a map keyed by each component's runtime class hash.
 */
package mellalix.symgame.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;

import mellalix.symgame.World;

/**
 * A group of components
 */
public class Entity {
	public Vector2 pos = new Vector2();

	private Array<Component> components = new Array<Component>();
	private IntMap<Component> componentMap = new IntMap<Component>();
	public final World world;
	private boolean removed;

	public Entity(World world) {
		this.world = world;
	}

	public void update() {
		for (int i = 0; i < components.size; i++) {
			components.get(i).update();
		}
	}

	public void render(SpriteBatch batch) {
		for (int i = 0; i < components.size; i++) {
			components.get(i).render(batch);
		}
	}

	public void addComponent(Component c) {
		components.add(c);
		// A second component of the same class replaces the map entry but stays in the list, so
		// both still update.
		componentMap.put(c.getClass().hashCode(), c);
	}

	@SuppressWarnings("unchecked")
	public <T extends Component> T getComponent(Class<? extends Component> c) {
		// Matches the exact class only, and returns null when no component of that class was
		// added.
		return (T) componentMap.get(c.hashCode());
	}

	public void remove() {
		world.removeEntity(this);
		removed = true;
	}

	public boolean isRemoved() {
		return removed;
	}
}
