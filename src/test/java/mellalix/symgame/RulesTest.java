/*
 * Tests component rules on a World that is never rendered, calling update on the world, entities
 * or components by hand instead of running the game loop. The atlas texture is loaded once for all
 * tests, after Headless has set up the mocked GL. recording builds an entity whose anonymous
 * component logs its name into updates and then runs a given action, so a test can see which
 * entities updated and in what order.
 */
package mellalix.symgame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import mellalix.symgame.entity.BulletComponent;
import mellalix.symgame.entity.Component;
import mellalix.symgame.entity.Entity;
import mellalix.symgame.entity.HealthComponent;
import mellalix.symgame.entity.PlayerComponent;
import mellalix.symgame.entity.StormComponent;
import mellalix.symgame.entity.VelocityComponent;
import mellalix.symgame.entity.VortexComponent;

/**
 * The rules the jobs rest on: World's deferred changes, storm dashes, bullets, health.
 */
class RulesTest {
	private World world = new World(new OrthographicCamera());
	private Array<String> updates = new Array<String>();

	@BeforeAll
	static void loadAtlas() {
		Headless.setUp();
		Assets.ATLAS = new Texture("atlas.png");
	}

	private Entity add(float x, float y) {
		Entity entity = new Entity(world);
		entity.pos.set(x, y);
		world.addEntity(entity);
		return entity;
	}

	private Entity recording(String name, Consumer<Entity> action) {
		Entity entity = new Entity(world);
		entity.addComponent(new Component(entity) {
			@Override
			public void update() {
				updates.add(name);
				action.accept(owner);
			}
		});
		return entity;
	}

	@Test
	void worldAppliesAddsAndRemovesMadeDuringAnUpdateAtItsEnd() {
		Entity added = recording("added", e -> {
		});
		// first removes itself twice and adds added during the update. The first pass logs only
		// first and second; the second pass shows first gone once and added appended after second.
		world.addEntity(recording("first", e -> {
			e.remove();
			e.remove();
			world.addEntity(added);
		}));
		world.addEntity(recording("second", e -> {
		}));

		world.update();
		assertEquals(Array.with("first", "second"), updates);
		world.update();
		assertEquals(Array.with("first", "second", "second", "added"), updates);
	}

	@Test
	void stormDashesEveryNinetyFirstUpdateUnlessAVortexCoversTheLine() {
		Entity player = add(0, 0);
		player.addComponent(new PlayerComponent(player));
		Entity storm = add(3, 0);
		storm.addComponent(new StormComponent(storm));
		VelocityComponent velocity = new VelocityComponent(storm, 0);
		storm.addComponent(velocity);

		// Ninety updates leave the storm still. The ninety-first sends it toward the player at the
		// origin, giving a velocity x of -10.
		for (int i = 0; i < 90; i++) {
			storm.update();
		}
		assertTrue(velocity.velocity.isZero());
		storm.update();
		assertEquals(-10, velocity.velocity.x, 0.001f);

		velocity.velocity.setZero();
		// The storm is reset and a vortex sits halfway along the line; 91 more updates reach the
		// next dash time, yet no velocity is set.
		storm.pos.set(3, 0);
		Entity vortex = add(1.5f, 0);
		vortex.addComponent(new VortexComponent(vortex));
		for (int i = 0; i < 91; i++) {
			storm.update();
		}
		assertTrue(velocity.velocity.isZero());

		// A vortex less than one unit from the player still covers the line.
		vortex.pos.set(0.5f, 0);
		for (int i = 0; i < 91; i++) {
			storm.update();
		}
		assertTrue(velocity.velocity.isZero());
	}

	@Test
	void bulletMovesAndBendsTowardAVortex() {
		Entity vortex = add(1, 1);
		vortex.addComponent(new VortexComponent(vortex));
		Entity bullet = add(0, 0);
		bullet.addComponent(new BulletComponent(bullet, new Vector2(1, 0)));

		bullet.update();
		// One update at 1/60 s moves a unit-speed bullet 1/60 along x with no bend yet; the
		// vortex's pull shows only on the second update.
		assertEquals(1 / 60f, bullet.pos.x, 0.0001f);
		assertEquals(0, bullet.pos.y, 0.0001f);
		bullet.update();
		assertTrue(bullet.pos.y > 0);
	}

	@Test
	void healthIgnoresHitsForASecondAfterOneAndHealsNoHigherThanItsMax() {
		Entity entity = add(0, 0);
		HealthComponent health = new HealthComponent(entity, 5);
		entity.addComponent(health);

		// The second hit falls inside the one-second window and is ignored; after 60 updates a hit
		// lands again.
		health.damage(1);
		health.damage(1);
		assertEquals(4, health.getHealth());
		for (int i = 0; i < 60; i++) {
			health.update();
		}
		health.damage(1);
		assertEquals(3, health.getHealth());

		// Healing past the maximum stops at 5.
		health.heal(10);
		assertEquals(5, health.getHealth());
	}
}
