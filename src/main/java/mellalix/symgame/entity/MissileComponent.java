/*
 * Steers the owner toward the first player by rotating a stored heading, then pushes its
 * VelocityComponent along that heading; the owner must have a VelocityComponent.
 */
package mellalix.symgame.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import mellalix.symgame.Time;

/**
 * Turns toward the player and applies forward force.
 */
public class MissileComponent extends Component {
	private static final float TURN_SPEED = 100f;

	private Vector2 dir = new Vector2();
	private Vector2 tmp = new Vector2();

	public MissileComponent(Entity owner) {
		super(owner);
	}

	@Override
	public void update() {
		Array<Entity> players = owner.world.getEntitiesWith(PlayerComponent.class);
		Entity player = null;
		if (players.size > 0) player = players.get(0);
		else return;

		if (dir.isZero()) dir.set(player.pos).sub(owner.pos).nor();

		// The sign of the cross product tells which side the player lies on; the heading turns
		// toward it at 100 degrees per second, about 1.67 degrees per frame.
		float x = tmp.set(dir).crs(owner.pos.x - player.pos.x, owner.pos.y - player.pos.y);
		if (x < 0) {
			dir.rotate(TURN_SPEED * Time.DELTA);
		} else {
			dir.rotate(-TURN_SPEED * Time.DELTA);
		}

		VelocityComponent vel = owner.getComponent(VelocityComponent.class);

		vel.velocity.add(tmp.set(dir).scl(Time.DELTA * 7f));
	}
}
