/*
 * Drives a spied SymposiumGame through create and render, one render per tick at the mocked
 * sixtieth of a second. Each test then reads the private state and world by reflection to place
 * entities and check results. BeforeEach renews the Gdx mocks through Headless, so key and mouse
 * stubs do not leak between tests. The spy lets the game-over test count transitionTo calls.
 */
package mellalix.symgame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;

import mellalix.symgame.Assets.Asset;
import mellalix.symgame.entity.BossComponent;
import mellalix.symgame.entity.EnemyComponent;
import mellalix.symgame.entity.Entity;
import mellalix.symgame.entity.HealthComponent;
import mellalix.symgame.entity.HealthPickupComponent;
import mellalix.symgame.entity.OrbComponent;
import mellalix.symgame.entity.PlayerComponent;
import mellalix.symgame.entity.SpriteComponent;
import mellalix.symgame.entity.VelocityComponent;
import mellalix.symgame.entity.VortexComponent;

/**
 * One test a job, through SymposiumGame as the desktop start runs it, one tick a frame.
 */
class JobsTest {
	private SymposiumGame game;
	private GameState state;
	private World world;
	private Entity player;

	@BeforeEach
	void start() throws ReflectiveOperationException {
		Headless.setUp();
		game = spy(new SymposiumGame());
		game.create();
		tick(1);
		state = Headless.get(game, "state");
		world = Headless.get(state, "world");
		player = world.getFirstEntityWith(PlayerComponent.class);
	}

	private void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			game.render();
		}
	}

	/**
	 * Makes an enemy at (x, y), with a velocity component when asked. It is added outside a world
	 * update, so it joins the entity list at once.
	 */
	private Entity add(float x, float y, boolean withVelocity) {
		Entity entity = new Entity(world);
		entity.pos.set(x, y);
		entity.addComponent(new EnemyComponent(entity));
		if (withVelocity) entity.addComponent(new VelocityComponent(entity, 0.05f));
		world.addEntity(entity);
		return entity;
	}

	private Vector2 velocity(Entity entity) {
		return entity.<VelocityComponent>getComponent(VelocityComponent.class).velocity;
	}

	@Test
	void startPutsThePlayerAmongAHundredVortices() {
		assertInstanceOf(GameState.class, state);
		assertEquals(1, world.getEntitiesWith(PlayerComponent.class).size);
		assertEquals(100, world.getEntitiesWith(VortexComponent.class).size);
		assertNotNull(Input.instance);
	}

	@Test
	void boundKeysMoveThePlayerFourUnitsASecondDiagonalsNoFaster() {
		// Vortices lie at random, and one near the path would pull the player.
		for (Entity vortex : world.getEntitiesWith(VortexComponent.class)) {
			vortex.remove();
		}
		when(Gdx.input.isKeyPressed(Keys.RIGHT)).thenReturn(true);
		tick(60);
		// Sixty ticks of 1/60 s at four units a second give x = 4.
		assertEquals(4, player.pos.x, 0.01f);
		assertEquals(0, player.pos.y, 0.01f);

		when(Gdx.input.isKeyPressed(Keys.UP)).thenReturn(true);
		tick(60);
		// With both keys held for another second, the player ends four units from (4, 0) rather
		// than 4√2, so diagonal speed matches straight speed.
		assertEquals(4, player.pos.dst(4, 0), 0.01f);
	}

	@Test
	void pushMovesEveryEnemyInTheBoxAlikeAndHitsOrbs() {
		// The mouse a quarter of the screen right of the centre, where the camera shows the player.
		when(Gdx.input.getX()).thenReturn(960);
		when(Gdx.input.getY()).thenReturn(360);
		when(Gdx.input.isButtonPressed(Buttons.LEFT)).thenReturn(true);
		// first and second sit 0.2 above and below the line from the player toward the mouse,
		// while outside sits a full unit off it and must keep a zero velocity.
		Entity first = add(1, 0.2f, true);
		Entity second = add(2, -0.2f, true);
		Entity outside = add(1, 1, true);
		Entity orb = new Entity(world);
		orb.pos.set(1.5f, 0);
		orb.addComponent(new SpriteComponent(orb, Asset.DOT));
		orb.addComponent(new OrbComponent(orb));
		world.addEntity(orb);

		tick(1);

		assertTrue(velocity(first).x > 0);
		assertEquals(velocity(first), velocity(second));
		assertTrue(velocity(outside).isZero());
		// A hit on the orb shows as its sprite scale dropping below 0.5.
		assertTrue(orb.<SpriteComponent>getComponent(SpriteComponent.class).getSprite().getScaleX() < 0.5f);
	}

	@Test
	void vortexDrawsInAndRemovesAnEntityWithAVelocity() {
		Entity vortex = world.getFirstEntityWith(VortexComponent.class);
		Entity entity = new Entity(world);
		entity.pos.set(vortex.pos).add(0.5f, 0);
		entity.addComponent(new VelocityComponent(entity, 0.02f));
		world.addEntity(entity);

		// Sixty ticks, one second at the mocked frame time, must be enough for the pull to bring
		// in an entity half a unit away and remove it.
		tick(60);

		assertTrue(entity.isRemoved());
		assertFalse(world.getEntities().contains(entity, true));
	}

	@Test
	void roundsBringAsManyEnemiesAsTheirNumberAndEveryFifthABoss() throws ReflectiveOperationException {
		// After one second the first round has brought its single enemy.
		tick(60);
		assertEquals(1, world.getEntitiesWith(EnemyComponent.class).size);
		assertEquals("Round 1", Headless.get(state, "notificationText"));

		// Each later round is reached by clearing the enemies and waiting 61 ticks. In round 5 the
		// only enemy is the boss, which comes with three orbs.
		for (int round = 2; round <= 5; round++) {
			for (Entity enemy : world.getEntitiesWith(EnemyComponent.class)) {
				enemy.remove();
			}
			tick(61);
		}
		assertEquals(1, world.getEntitiesWith(EnemyComponent.class).size);
		assertEquals(1, world.getEntitiesWith(BossComponent.class).size);
		assertEquals(3, world.getEntitiesWith(OrbComponent.class).size);
		assertEquals("Round 5", Headless.get(state, "notificationText"));
	}

	@Test
	void contactCostsOneHealthPerInvulnerableSecondUntilThePlayerIsRemoved() {
		HealthComponent health = player.getComponent(HealthComponent.class);
		// An enemy placed on the player, without a velocity component, so contact persists.
		add(player.pos.x, player.pos.y, false);

		// The first hit lands within the first second, and invulnerability then lasts 60 ticks, so
		// the second hit lands on tick 61. Three more periods of 61 ticks bring health from 3 to 0
		// and remove the player.
		tick(60);
		assertEquals(4, health.getHealth());
		tick(1);
		assertEquals(3, health.getHealth());

		tick(3 * 61);
		assertEquals(0, health.getHealth());
		assertFalse(world.getEntities().contains(player, true));
	}

	@Test
	void bossDiesASecondAfterItsOrbsAndDropsAHeartThatHeals() {
		Entity boss = new Entity(world);
		boss.pos.set(10, 0);
		boss.addComponent(new SpriteComponent(boss, Asset.BOSS, 2));
		boss.addComponent(new EnemyComponent(boss, false, 1));
		boss.addComponent(new BossComponent(boss));
		world.addEntity(boss);
		for (Entity orb : world.getEntitiesWith(OrbComponent.class)) {
			orb.remove();
		}

		// With its orbs gone, the boss still stands after 59 ticks, and after 61 it has been
		// removed and a heart has dropped.
		tick(59);
		assertFalse(boss.isRemoved());
		tick(2);
		assertFalse(world.getEntities().contains(boss, true));
		Entity heart = world.getFirstEntityWith(HealthPickupComponent.class);
		assertNotNull(heart);

		HealthComponent health = player.getComponent(HealthComponent.class);
		// After 3 damage, one tick on the heart must restore full health and use up the heart.
		health.damage(3);
		player.pos.set(heart.pos);
		tick(1);
		assertEquals(health.getMaxHealth(), health.getHealth());
		assertTrue(heart.isRemoved());
	}

	@Test
	void losingThePlayerFadesOnceToGameOver() throws ReflectiveOperationException {
		// Just over a second after the player is removed, exactly one transitionTo call must have
		// happened and its fade must have finished on GameOverState.
		player.remove();
		tick(62);

		assertInstanceOf(GameOverState.class, Headless.get(game, "state"));
		assertFalse(game.isTransitioning());
		verify(game, times(1)).transitionTo(any(), any());
	}
}
