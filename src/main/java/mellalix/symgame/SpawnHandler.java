/*
 * Drives rounds. Once more than 60 updates with no EnemyComponent entity have been counted, it
 * advances the round, announces it through GameState and places enemies 3 to 5 units from the
 * player at random angles. Nothing happens while no player exists.
 */
package mellalix.symgame;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import mellalix.symgame.Assets.Asset;
import mellalix.symgame.entity.BossComponent;
import mellalix.symgame.entity.EnemyComponent;
import mellalix.symgame.entity.Entity;
import mellalix.symgame.entity.MissileComponent;
import mellalix.symgame.entity.PlayerComponent;
import mellalix.symgame.entity.SpriteComponent;
import mellalix.symgame.entity.StormComponent;
import mellalix.symgame.entity.VelocityComponent;

/**
 * Spawns new enemies between rounds.
 */
public class SpawnHandler {
	private static final int BETWEEN_ROUNDS_TIME = 60;

	private Vector2 tmp = new Vector2();

	private World world;
	private int betweenRoundsTimer;
	private int roundNumber;
	private GameState gameState;

	public SpawnHandler(World world, GameState gameState) {
		this.world = world;
		this.gameState = gameState;
	}

	public void update() {
		Entity player = world.getFirstEntityWith(PlayerComponent.class);
		if (player == null) return;

		// The timer only advances while the field is empty, so a round's enemies must all be gone
		// before the count toward the next round grows.
		if (world.getEntitiesWith(EnemyComponent.class).size == 0) betweenRoundsTimer++;

		if (betweenRoundsTimer > BETWEEN_ROUNDS_TIME) {
			betweenRoundsTimer = 0;
			roundNumber++;

			gameState.showNotification("Round " + roundNumber);

			tmp.set(0, MathUtils.random(3f, 5f));
			tmp.rotate(MathUtils.random(360f));
			// Every fifth round spawns one boss using the offset chosen above. Other rounds spawn
			// as many enemies as the round number, each with its own offset, so round 3 gives
			// three.
			if (roundNumber % 5 != 0) {
				for (int i = 0; i < roundNumber; i++) {
					tmp.set(0, MathUtils.random(3f, 5f));
					tmp.rotate(MathUtils.random(360f));

					Entity enemy = new Entity(world);
					enemy.pos.add(tmp).add(player.pos);
					enemy.addComponent(new SpriteComponent(enemy, Asset.PARTICLE, 0.5f, MathUtils.random(360f)));
					enemy.addComponent(new EnemyComponent(enemy));

					// From round 4, each enemy has an even chance of storm behaviour instead of
					// missile behaviour.
					if (roundNumber >= 4 && MathUtils.randomBoolean()) {
						enemy.addComponent(new StormComponent(enemy));
					} else {
						enemy.addComponent(new MissileComponent(enemy));
					}
					enemy.addComponent(new VelocityComponent(enemy, 0.05f));
					world.addEntity(enemy);
				}
			} else {
				Entity enemy = new Entity(world);
				enemy.pos.add(tmp).add(player.pos);
				enemy.addComponent(new SpriteComponent(enemy, Asset.BOSS, 2, MathUtils.random(360f)));
				// The boss enemy is not movable, and its contact reach is widened by 1.
				enemy.addComponent(new EnemyComponent(enemy, false, 1));
				enemy.addComponent(new BossComponent(enemy));
				enemy.addComponent(new VelocityComponent(enemy, 0.05f));
				world.addEntity(enemy);
			}
		}
	}
}
