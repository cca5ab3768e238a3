package mellalix.symgame.entity;

import mellalix.symgame.Time;

/**
 * Updates the sprite of this entity. Note that it contains no behavior; that is applied externally.
 */
public class OrbComponent extends Component {
	private float health = 2;

	public OrbComponent(Entity owner) {
		super(owner);
	}

	@Override
	public void update() {
		SpriteComponent sprite = owner.getComponent(SpriteComponent.class);
		// Scale goes from 0.5 at full health down to 0.075 at the 0.3 removal threshold.
		sprite.getSprite().setScale(health / 4f);
	}

	public void hit() {
		// Each call costs one tick's worth, so about 1.7 seconds of hits removes the orb.
		health -= Time.DELTA;
		if (health < 0.3f) owner.remove();
	}
}
