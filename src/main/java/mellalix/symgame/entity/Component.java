package mellalix.symgame.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A part of the behavior of an entity
 */
public abstract class Component {
	/**
	 * Fixed at construction; a component belongs to one entity.
	 */
	protected final Entity owner;

	public Component(Entity owner) {
		this.owner = owner;
	}

	/**
	 * Method to be overridden by subclasses that want to be updated
	 */
	public void update() {

	}

	/**
	 * Method to be overridden by subclasses that want to be rendered.
	 */
	public void render(SpriteBatch batch) {

	}
}
