/*
 * On each update the vortex turns its sprite and emits particles on a time accumulator, passing
 * them the vortex position. It then pulls velocity-carrying entities within one unit inward and
 * removes those closer than 0.1.
 */
package mellalix.symgame.entity;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import mellalix.symgame.Assets.Asset;
import mellalix.symgame.Time;

/**
 * Spinning vortex. Spawns particles around itself, pulls in nearby entities
 * that have a velocity and removes those that reach its center.
 */
public class VortexComponent extends Component {
	private static final float FORCE = 20f;
	private static final float TURN_SPEED = 1000;
	private static final float PARTICLE_SPAWN_TIME = 1f / 40;

	private Vector2 tmp = new Vector2();
	float timeLeft;

	public VortexComponent(Entity owner) {
		super(owner);
	}

	@Override
	public void update() {
		SpriteComponent component = owner.getComponent(SpriteComponent.class);
		// The owner must carry a SpriteComponent; it turns TURN_SPEED / Time.FPS degrees per
		// update.
		component.getSprite().rotate(TURN_SPEED / Time.FPS);

		timeLeft += Time.DELTA;
		// Leftover time carries over, so one particle spawns per PARTICLE_SPAWN_TIME of
		// accumulated DELTA, however large each step is.
		while (timeLeft > PARTICLE_SPAWN_TIME) {
			timeLeft -= PARTICLE_SPAWN_TIME;

			Entity particle = new Entity(owner.world);
			particle.addComponent(new SpriteComponent(particle, Asset.PARTICLE, 0.25f));
			particle.addComponent(new ParticleComponent(particle, owner.pos));
			// A random radius of 0.5 to 1.5, turned by a random angle and offset by the vortex
			// position.
			particle.pos.x = MathUtils.random(0.5f, 1.5f);
			particle.pos.rotate(MathUtils.random(360f));
			particle.pos.add(owner.pos);
			owner.world.addEntity(particle);
		}

		for (Entity e : owner.world.getEntitiesWith(VelocityComponent.class)) {
			float dst2 = tmp.set(e.pos).sub(owner.pos).len2();

			VelocityComponent vel = e.getComponent(VelocityComponent.class);
			// Compares squared distances: the pull applies within 1 unit and removal within 0.1,
			// so an entity is never removed without first being pulled.
			if (dst2 < 1) {
				vel.velocity.add(tmp.nor().scl(-FORCE / Time.FPS));
			}

			if (dst2 < 0.1f * 0.1f) {
				e.remove();
			}
		}
	}
}
