/*
 * Heals any player entity within 1 unit by 10, clamped by heal to its maximum, and then removes
 * itself.
 */
package mellalix.symgame.entity;

/**
 * Gives health to the player on contact.
 */
public class HealthPickupComponent extends Component {

	public HealthPickupComponent(Entity owner) {
		super(owner);
	}

	@Override
	public void update() {
		for (Entity e : owner.world.getEntitiesWith(PlayerComponent.class)) {
			HealthComponent health = e.getComponent(HealthComponent.class);
			if (health != null && e.pos.dst2(owner.pos) < 1) {
				health.heal(10);
				owner.remove();
			}
		}
	}
}
