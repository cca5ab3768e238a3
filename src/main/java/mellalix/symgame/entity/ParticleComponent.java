/*
 * Moves the owner straight toward a fixed target at speed units per second, 5 by default, and
 * removes it once the target is within one step; a speed of 5 gives steps of about 0.083.
 */
package mellalix.symgame.entity;

import com.badlogic.gdx.math.Vector2;

import mellalix.symgame.Time;

public class ParticleComponent extends Component {
	private Vector2 tmp = new Vector2();
	private Vector2 target = new Vector2();
	private float speed;

	public ParticleComponent(Entity owner, Vector2 target) {
		this(owner, target, 5);
	}

	public ParticleComponent(Entity owner, Vector2 target, float speed) {
		super(owner);

		this.speed = speed;
		this.target.set(target);
	}

	@Override
	public void update() {
		float scale = speed * Time.DELTA;

		tmp.set(target).sub(owner.pos);
		if (tmp.len2() < scale * scale) {
			owner.remove();
		} else {
			owner.pos.add(tmp.nor().scl(scale));
		}
	}
}
