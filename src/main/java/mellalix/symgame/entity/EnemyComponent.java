/*
 * Each frame, damages by 1 every HealthComponent entity without an EnemyComponent within 0.5 units
 * plus the extra radius; a radius of 1 gives a reach of 1.5.
 */
package mellalix.symgame.entity;

/**
 * Damages nearby entities which don't have an EnemyComponent.
 */
public class EnemyComponent extends Component {
	private static final float KILL_RADIUS = 0.5f;

	private boolean movable;
	private float radius;

	public EnemyComponent(Entity owner) {
		this(owner, true, 0);
	}

	public EnemyComponent(Entity owner, boolean isMovable, float radius) {
		super(owner);

		movable = isMovable;
		this.radius = radius;
	}

	@Override
	public void update() {
		for (Entity e : owner.world.getEntitiesWith(HealthComponent.class)) {
			float r = KILL_RADIUS + radius;
			// Comparing squared distances avoids a square root.
			if (e.getComponent(EnemyComponent.class) == null && e.pos.dst2(owner.pos) < r * r) {
				HealthComponent health = e.getComponent(HealthComponent.class);
				health.damage(1);
			}
		}
	}

	public boolean isMovable() {
		return movable;
	}
}
