/*
 * Boss controller. Three orb entities circle the owner, and a damaging ring pulses every 5
 * seconds. While alive, the boss keeps three missile enemies in play and replaces them as a batch
 * when any is gone. Once every orb is removed, a one-second death timer runs, after which the boss
 * drops a heart pickup and removes itself and its spawns. ringTimer sets both the ring's damage
 * radius and when it is drawn.
 */
package mellalix.symgame.entity;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import mellalix.symgame.Assets;
import mellalix.symgame.Assets.Asset;
import mellalix.symgame.Time;

/**
 * All of the boss' behavior.
 */
public class BossComponent extends Component {
	private static final float RING_INTERVAL = 5;
	private static final float RING_DURATION = 1;
	private static final float SPAWN_INTERVAL = 1.5f;

	private Entity[] orbs = new Entity[3];
	private Entity[] spawns = new Entity[3];
	private float rotation;
	private float ringTimer;
	private float deathTimer = 1;
	private float spawnTimer = SPAWN_INTERVAL;
	private Sprite ringSprite;

	public BossComponent(Entity owner) {
		super(owner);

		for (int i = 0; i < orbs.length; i++) {
			Entity orb = new Entity(owner.world);
			orb.addComponent(new SpriteComponent(orb, Asset.DOT));
			orb.addComponent(new OrbComponent(orb));
			// The first orbs sit 2 units out at 120-degree spacing; update pulls them to 1.5 units
			// on its first call.
			orb.pos.set(2, 0).rotate(360f * i / orbs.length).add(owner.pos);
			owner.world.addEntity(orb);

			orbs[i] = orb;
		}

		ringSprite = Assets.Asset.RING.createSprite();
	}

	@Override
	public void update() {
		// The orbit advances 90 degrees per second, which is 1.5 degrees per frame.
		rotation += 90f * Time.DELTA;

		for (int i = 0; i < orbs.length; i++) {
			Entity orb = orbs[i];
			orb.pos.set(1.5f, 0).rotate(360f * i / orbs.length + rotation).add(owner.pos);
		}

		ringTimer += Time.DELTA;
		// ringTimer wraps so it stays between 0 and 5 seconds, which repeats the ring cycle every
		// 5 seconds.
		if (ringTimer > RING_INTERVAL) {
			ringTimer -= RING_INTERVAL;
		}

		boolean dead = true;
		for (Entity orb : orbs) {
			if (!orb.isRemoved()) {
				dead = false;
				break;
			}
		}

		if (dead) deathTimer -= Time.DELTA;

		if (deathTimer < 0) {
			Entity health = new Entity(owner.world);
			health.pos.set(owner.pos);
			health.addComponent(new HealthPickupComponent(health));
			health.addComponent(new SpriteComponent(health, Asset.HEART, 1));

			owner.world.addEntity(health);

			owner.remove();

			for (Entity e : spawns) {
				if (e != null) e.remove();
			}
		}

		SpriteComponent sprite = owner.getComponent(SpriteComponent.class);
		if (sprite != null) {
			// shake shortly before a ring and while dying
			if (ringTimer > 3.5f || dead) {
				sprite.getOffset().set(MathUtils.random(0.1f), 0).rotate(MathUtils.random(360f));
			} else {
				sprite.getOffset().set(0, 0);
			}
		}

		// Damage applies only while the radius is positive, which is when ringTimer exceeds 3.75;
		// at 4.5 the radius is 3 units.
		float radius = getRadius();
		if (radius > 0) {
			for (Entity e : owner.world.getEntitiesWith(HealthComponent.class)) {
				if (e.getComponent(EnemyComponent.class) == null && e.pos.dst2(owner.pos) < radius * radius) {
					((HealthComponent) e.getComponent(HealthComponent.class)).damage(1);
				}
			}
		}

		// spawnTimer counts down only while a spawn is missing. Any survivors are removed before
		// all three are recreated 1 unit from the boss.
		if (!dead && !spawnsAlive()) {
			spawnTimer -= Time.DELTA;
			if (spawnTimer < 0) {
				spawnTimer += SPAWN_INTERVAL;

				for (Entity e : spawns) {
					if (e != null) e.remove();
				}

				for (int i = 0; i < spawns.length; i++) {
					Entity enemy = new Entity(owner.world);
					spawns[i] = enemy;
					enemy.pos.y = 1;
					enemy.pos.rotate(MathUtils.random(360f));
					enemy.pos.add(owner.pos);

					enemy.addComponent(new SpriteComponent(enemy, Assets.Asset.PARTICLE, 0.5f, MathUtils.random(360f)));
					enemy.addComponent(new EnemyComponent(enemy));
					enemy.addComponent(new MissileComponent(enemy));
					enemy.addComponent(new VelocityComponent(enemy, 0.05f));
					owner.world.addEntity(enemy);
				}
			}
		}
	}

	private boolean spawnsAlive() {
		for (Entity e : spawns) {
			// Returns false if any slot is empty or removed, so it is also false before the first
			// batch exists.
			if (e == null || e.isRemoved()) return false;
		}

		return true;
	}

	@Override
	public void render(SpriteBatch batch) {
		// The ring is drawn only in the last second of each cycle (ringTimer above 4), growing
		// from 1 to 5 units in radius.
		float ringtime = (ringTimer - RING_INTERVAL + RING_DURATION) / RING_DURATION;
		if (ringtime > 0) {
			ringSprite.setSize(getRadius() * 2, getRadius() * 2);
			ringSprite.setCenter(owner.pos.x, owner.pos.y);
			ringSprite.draw(batch);
		}
	}

	private float getRadius() {
		return (ringTimer - RING_INTERVAL + RING_DURATION) / RING_DURATION * 4 + 1;
	}
}
