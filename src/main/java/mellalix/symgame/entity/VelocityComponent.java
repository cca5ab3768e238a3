package mellalix.symgame.entity;

import com.badlogic.gdx.math.Vector2;

import mellalix.symgame.Time;

/**
 * Velocity component class, applies velocity to the entity's position.
 */
public class VelocityComponent extends Component {
	/** The current velocity */
	public Vector2 velocity = new Vector2();

	/**
	 * The dampening, or friction; the velocity is multiplied by one minus this
	 * every frame
	 */
	private float dampening;

	/**
	 * Creates a new velocity component with the given dampening.
	 */
	public VelocityComponent(Entity owner, float dampening) {
		super(owner);
		this.dampening = dampening;
	}

	@Override
	public void update() {
		// Assumes a fixed 60 updates per second.
		owner.pos.add(velocity.x * Time.DELTA, velocity.y * Time.DELTA);
		// Dampening of 0 keeps velocity forever; 1 stops it after one update; values above 1 flip
		// its direction.
		velocity.scl(1 - dampening);
	}
}
