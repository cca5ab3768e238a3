package mellalix.symgame.entity;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Storm enemy. Periodically dashes toward the player, unless a vortex is in
 * the way.
 */
public class StormComponent extends Component {
	private static final int STORM_INTERVAL = 90;// one and a half second
	private static final float FORCE = 10;
	private Vector2 tmp1 = new Vector2();
	private Vector2 tmp2 = new Vector2();

	private int timer;

	public StormComponent(Entity owner) {
		super(owner);
	}

	@Override
	public void update() {
		// Fires once every 91 updates, since the timer counts from 0 up to 90 inclusive before
		// resetting.
		if (timer++ == STORM_INTERVAL) {
			timer = 0;
			VelocityComponent vel = owner.getComponent(VelocityComponent.class);

			Entity e = owner.world.getFirstEntityWith(PlayerComponent.class);
			// Without a player the timer is already reset, so the next dash waits a full interval.
			if (e == null) return;
			tmp1.set(e.pos).sub(owner.pos).nor();
			boolean badidea = false;
			Array<Entity> vortices = owner.world.getEntitiesWith(VortexComponent.class);
			for (int i = 0; i < vortices.size; i++) {
				tmp2.set(e.pos).sub(vortices.get(i).pos);

				float dist = tmp2.len();
				// arcsin of 1/distance gives the half-angle a vortex of radius 1 covers as seen from the player,
				// 90 degrees once the player is inside that radius.
				if (dist < 5 && Math.asin(Math.min(1, 1 / dist)) * MathUtils.radiansToDegrees > Math.abs(tmp2.angle(tmp1))) {
					badidea = true;
					break;
				}
			}
			// The owner must have a VelocityComponent or this throws.
			if (!badidea) vel.velocity.add(tmp1.scl(FORCE));
		}
	}
}
