/*
 * Moves the player with the direction keys and, while the left mouse button is held, spends a
 * charge to fire a beam toward the cursor. Each firing update spawns one particle and pushes
 * movable enemies and hits orbs lying in a strip ahead of the player. The charge refills when the
 * player is not firing, and emptying it starts a cooldown. The render method draws the charge bar
 * above the entity and one heart per health point below it.
 */
package mellalix.symgame.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import mellalix.symgame.Assets.Asset;
import mellalix.symgame.Input;
import mellalix.symgame.Time;

public class PlayerComponent extends Component {
	private static final float SPEED = 4f;
	private static final float PUSH_STRENGTH = 15f;
	private static final float NORMAL_CHARGE_RATE = 0.5f;
	private static final float RECHARGE_RATE = 0.5f;

	private Vector2 tmp1 = new Vector2(), tmp2 = new Vector2();
	private Sprite chargeSprite, healthSprite;

	private float charge = 1;
	private float cooldown;

	public PlayerComponent(Entity owner) {
		super(owner);

		chargeSprite = Asset.BLACK.createSprite();
		healthSprite = Asset.HEART.createSprite();
		healthSprite.setSize(0.25f, 0.25f);
	}

	@Override
	public void update() {
		//Movement
		{
			Vector2 trn = tmp1;
			trn.set(0, 0);
			if (Input.instance.getKey("up").isTouched()) trn.y += Time.DELTA;
			if (Input.instance.getKey("down").isTouched()) trn.y -= Time.DELTA;
			if (Input.instance.getKey("left").isTouched()) trn.x -= Time.DELTA;
			if (Input.instance.getKey("right").isTouched()) trn.x += Time.DELTA;

			// Normalizing keeps diagonal movement as fast as straight movement; with no key held
			// the zero vector stays zero.
			owner.pos.add(trn.nor().scl(SPEED / Time.FPS));
		}

		if (cooldown > 0) {
			cooldown -= Time.DELTA;
		} else if (charge > 0 && Gdx.input.isButtonPressed(Buttons.LEFT)) {
			charge -= NORMAL_CHARGE_RATE / Time.FPS;

			// Draining past zero clamps the charge and blocks firing with a cooldown of 2, counted
			// down by DELTA while the charge neither drains nor refills.
			if (charge < 0) {
				charge = 0;
				cooldown = 2;
			}

			Vector2 dir = tmp2;
			Input.instance.getMousePosition(owner.world.getCamera(), dir);
			dir.sub(owner.pos).nor();
			// Aim point for the particle: 3 units along the beam, jittered up to 0.5 on each axis.
			tmp1.set(dir).scl(3).add(owner.pos).add(MathUtils.random(-0.5f, 0.5f), MathUtils.random(-0.5f, 0.5f));

			Entity particle = new Entity(owner.world);
			particle.addComponent(new SpriteComponent(particle, Asset.PARTICLE, 0.25f, MathUtils.random(360f)));
			particle.addComponent(new ParticleComponent(particle, tmp1, 10));
			particle.pos.set(owner.pos);
			owner.world.addEntity(particle);

			for (Entity e : owner.world.getEntities()) {
				VelocityComponent vel = e.getComponent(VelocityComponent.class);
				EnemyComponent enemy = e.getComponent(EnemyComponent.class);
				OrbComponent orb = e.getComponent(OrbComponent.class);

				Vector2 relativePos = tmp1.set(e.pos).sub(owner.pos);
				// Because dir has unit length, this cross product is the signed sideways distance
				// from the beam line, and crossing with the rotated vector gives the distance
				// along the beam. With dir (1,0) and an entity at offset (2,0.5), crsVert is 0.5
				// and crsHor is 2, so the entity is hit. The player has crsHor 0 and is never hit.
				float crsVert = dir.crs(relativePos);

				relativePos.rotate90(+1);
				float crsHor = dir.crs(relativePos);
				if (crsHor > 0 && crsHor < 3 && Math.abs(crsVert) < 0.75f) {
					if (vel != null && enemy != null && enemy.isMovable()) {
						vel.velocity.mulAdd(dir, PUSH_STRENGTH / Time.FPS);
					}
					if (orb != null) {
						orb.hit();
					}
				}
			}
		} else {
			charge += RECHARGE_RATE / Time.FPS;
			if (charge > 1) charge = 1;
		}

		HealthComponent health = owner.getComponent(HealthComponent.class);
		SpriteComponent sprite = owner.getComponent(SpriteComponent.class);
		if (health != null && sprite != null) {
			// Blinks while invulnerable: the sprite is hidden when the time divided by 8, mod 2,
			// is non-zero, and a time of zero gives full alpha.
			sprite.setAlpha(health.getInvurnerabilityTime() / 8 % 2 != 0 ? 0 : 1);
		}
	}

	@Override
	public void render(SpriteBatch batch) {
		// The bar width equals the charge, so a full bar is 1 unit wide.
		chargeSprite.setSize(1f * charge, 0.1f);
		chargeSprite.setCenter(owner.pos.x, owner.pos.y + 0.75f);
		chargeSprite.draw(batch);

		HealthComponent health = owner.getComponent(HealthComponent.class);
		if (health != null) {
			for (int i = 0; i < health.getHealth(); i++) {
				// Spaces the hearts from -0.5 to +0.5 around the entity by their share of max
				// health. For a max of 3 the offsets are -0.5, 0 and 0.5, and lost health leaves
				// the right-hand slots empty.
				float x = i / (float) (health.getMaxHealth() - 1);
				healthSprite.setCenter(0.5f * (x * 2f - 1) + owner.pos.x, owner.pos.y - 0.75f);
				healthSprite.draw(batch);
			}
		}
	}
}
