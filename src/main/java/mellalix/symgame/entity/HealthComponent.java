/*
 * Tracks integer health capped at its starting value. Each accepted hit opens a 60-frame
 * invulnerability window, counted down in update, and reaching zero removes the owner.
 */
package mellalix.symgame.entity;

/**
 * Has an health the entity.
 */
public class HealthComponent extends Component {
	private static final int INVULNERABILITY_TIME = 60;

	private int health;
	private int maxHealth;

	private int invurnerability;

	public HealthComponent(Entity owner, int startHealth) {
		super(owner);
		health = startHealth;
		maxHealth = startHealth;
	}

	@Override
	public void update() {
		if (invurnerability > 0) invurnerability--;
	}

	public void damage(int amount) {
		// Hits during the window are ignored entirely, so touching several enemies in one frame
		// costs only 1 health.
		if (invurnerability == 0) {
			invurnerability = INVULNERABILITY_TIME;

			health -= amount;

			if (health <= 0) {
				health = 0;
				owner.remove();
			}
		}
	}

	public void heal(int amount) {
		health += amount;
		if (health > maxHealth) health = maxHealth;
	}

	public int getHealth() {
		return health;
	}

	public int getMaxHealth() {
		return maxHealth;
	}

	public boolean isInvulnerable() {
		return invurnerability != 0;
	}

	public int getInvurnerabilityTime() {
		return invurnerability;
	}
}
