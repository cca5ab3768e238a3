/*
 * Moves the owner by its own velocity each frame and bends that velocity toward every vortex
 * entity.
 */
package mellalix.symgame.entity;

import com.badlogic.gdx.math.Vector2;

import mellalix.symgame.Time;

/**
 * Moves around and interacts with vortices.
 */
public class BulletComponent extends Component {
	private static final float GRAVITY = 0.01f;

	private Vector2 velocity = new Vector2();
	private Vector2 tmp = new Vector2();

	public BulletComponent(Entity owner, Vector2 dir) {
		super(owner);
		velocity.set(dir);
	}

	@Override
	public void update() {
		owner.pos.add(velocity.x * Time.DELTA, velocity.y * Time.DELTA);

		for (Entity e : owner.world.getEntities()) {
			VortexComponent vortex = e.getComponent(VortexComponent.class);
			if (vortex != null) {
				tmp.set(owner.pos).sub(e.pos);
				// The pull has magnitude GRAVITY divided by distance, so a vortex 2 units away
				// adds 0.005 per frame.
				tmp.scl(-GRAVITY / tmp.len2());

				velocity.add(tmp);
			}
		}
	}
}
