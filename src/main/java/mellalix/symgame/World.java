package mellalix.symgame;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import mellalix.symgame.entity.Component;
import mellalix.symgame.entity.Entity;

/**
 * Holds all entities; adds and removes made while it updates take effect at the end of that
 * update.
 */
public class World {
	private OrthographicCamera camera;
	private Array<Entity> entities = new Array<Entity>();
	private Array<Entity> added = new Array<Entity>();
	private Array<Entity> removed = new Array<Entity>();
	/**
	 * True while entities update; adds and removes then wait in added and removed.
	 */
	private boolean updating;

	public World(OrthographicCamera camera) {
		this.camera = camera;
	}

	public void update() {
		updating = true;
		// Adds made here go to added, so size stays fixed through the loop.
		for (int i = 0; i < entities.size; i++) {
			entities.get(i).update();
		}
		updating = false;

		// Adds go in before removes, so an entity added and removed in one update ends up out.
		entities.addAll(added);
		added.clear();
		// Matched by identity; a second queued removal of the same entity finds nothing.
		entities.removeAll(removed, true);
		removed.clear();
	}

	public void render(SpriteBatch batch) {
		for (int i = 0; i < entities.size; i++) {
			entities.get(i).render(batch);
		}
	}

	public void addEntity(Entity entity) {
		if (updating) added.add(entity);
		else entities.add(entity);
	}

	public void removeEntity(Entity entity) {
		if (updating) removed.add(entity);
		else entities.removeValue(entity, true);
	}

	/**
	 * The live array: outside an update, adds and removes show in it at once.
	 */
	public Array<Entity> getEntities() {
		return entities;
	}

	/**
	 * Returns a new array each call, so callers may loop over it while other loops run; the
	 * entities' own array is only walked by index, as components loop over it with an iterator.
	 */
	public Array<Entity> getEntitiesWith(Class<? extends Component> c) {
		Array<Entity> result = new Array<Entity>();
		for (int i = 0; i < entities.size; i++) {
			if (entities.get(i).getComponent(c) != null) result.add(entities.get(i));
		}
		return result;
	}

	public Entity getFirstEntityWith(Class<? extends Component> c) {
		for (int i = 0; i < entities.size; i++) {
			if (entities.get(i).getComponent(c) != null) return entities.get(i);
		}
		// Null when no entity has the component; otherwise the earliest added.
		return null;
	}

	public OrthographicCamera getCamera() {
		return camera;
	}
}
