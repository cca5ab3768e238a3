/*
 * Runs one play session. show builds the player and a jittered grid of vortices. update steps the
 * world, eases the camera toward the player and hands control to SpawnHandler. render draws the
 * world and then any notification text. The camera and world are created once in the constructor,
 * while the batch lives between show and hide. render needs resize to have run first, because the
 * pixel projection is only built there. When no player entity remains, one fade transition to
 * GameOverState starts.
 */
package mellalix.symgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import mellalix.libgdxutils.State;
import mellalix.libgdxutils.Transition;
import mellalix.symgame.Assets.Asset;
import mellalix.symgame.entity.Entity;
import mellalix.symgame.entity.HealthComponent;
import mellalix.symgame.entity.PlayerComponent;
import mellalix.symgame.entity.SpriteComponent;
import mellalix.symgame.entity.VelocityComponent;
import mellalix.symgame.entity.VortexComponent;

/**
 * The state in which gameplay takes place.
 */
public class GameState extends State {
	public static final Color BACKGROUND_COLOR = new Color(-117952257);
	public static final Color FOREGROUND_COLOR = new Color(101073919);

	private Vector2 tmp = new Vector2();

	private OrthographicCamera camera;
	private SpriteBatch batch;
	private World world;
	private SpawnHandler spawnHandler;

	private String notificationText;
	private float notificationTimer;
	private Matrix4 pixelProjection;

	public GameState() {
		camera = new OrthographicCamera();
		world = new World(camera);
		spawnHandler = new SpawnHandler(world, this);
	}

	@Override
	public void show() {
		batch = new SpriteBatch();

		Entity player = new Entity(world);
		player.addComponent(new SpriteComponent(player, Asset.DOT));
		player.addComponent(new PlayerComponent(player));
		player.addComponent(new HealthComponent(player, 5));
		player.addComponent(new VelocityComponent(player, 0.02f));
		world.addEntity(player);

		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 10; y++) {
				Entity vortex = new Entity(world);
				// Grid spacing is 8 units centred on the origin, so columns run from -36 to 36
				// before the plus or minus 2 jitter.
				vortex.pos.set((x - 4.5f) * 8 + MathUtils.random(-2f, 2f), (y - 4.5f) * 8 + MathUtils.random(-2f, 2f));
				vortex.addComponent(new SpriteComponent(vortex, Asset.VORTEX, 2));
				vortex.addComponent(new VortexComponent(vortex));
				world.addEntity(vortex);
			}
		}
	}

	@Override
	public void hide() {
		batch.dispose();
	}

	@Override
	public void update() {
		world.update();

		Array<Entity> players = world.getEntitiesWith(PlayerComponent.class);
		if (players.size > 0) {
			Entity player = players.get(0);
			// The camera closes 5% of the gap to the player each frame, so a gap of 10 units moves
			// it 0.5.
			tmp.set(player.pos).sub(camera.position.x, camera.position.y).scl(0.05f);
			camera.position.add(tmp.x, tmp.y, 0);

			HealthComponent health = player.getComponent(HealthComponent.class);
			if (health != null && health.isInvulnerable()) camera.position.add(MathUtils.random(-0.1f, 0.1f), MathUtils.random(-0.1f, 0.1f), 0);
		} else {
			// The isTransitioning check keeps later frames from starting a second transition.
			if (!manager.isTransitioning()) manager.transitionTo(new GameOverState(), new Transition.FadeTransition(1).updateStart());
		}

		spawnHandler.update();

		// Counts down in seconds; a notification from showNotification lasts 3 seconds, which is
		// 180 frames at the fixed rate.
		notificationTimer -= Time.DELTA;
		if (notificationTimer < 0) notificationTimer = 0;
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(BACKGROUND_COLOR.r, BACKGROUND_COLOR.g, BACKGROUND_COLOR.b, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();

		batch.setProjectionMatrix(camera.combined);
		batch.begin();

		world.render(batch);

		// Switched partway through the batch so the text is placed in screen pixels, with the
		// origin at bottom-left, rather than in world units.
		batch.setProjectionMatrix(pixelProjection);
		if (notificationTimer > 0) {
			BitmapFont font = ((SymposiumGame) manager).getFont();
			font.setColor(FOREGROUND_COLOR);
			font.draw(batch, notificationText, 10, 10 + font.getCapHeight());
		}

		batch.end();
	}

	@Override
	public void resize(boolean creation, int width, int height) {
		// The viewport is 2 units tall with the window's aspect ratio, and zoom 4 makes 8 units
		// visible vertically; at 1280x720 that is about 14.2 units across.
		camera.viewportWidth = 2f * width / height;
		camera.viewportHeight = 2;
		camera.zoom = 4;

		OrthographicCamera pixelCamera = new OrthographicCamera();
		pixelCamera.setToOrtho(false);
		pixelProjection = pixelCamera.combined;
	}

	public void showNotification(String toShow) {
		notificationText = toShow;
		notificationTimer = 3f;
	}
}
