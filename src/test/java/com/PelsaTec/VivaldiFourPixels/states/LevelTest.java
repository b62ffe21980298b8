/*
 * Plays real levels through the harness, reading Play's private fields by reflection to move the
 * player and inspect the level's objects. Checks map loading, scoring, lives and checkpoints,
 * levers and doors, the elevator, platforms, signs and the bear; timed behaviour is awaited with
 * real sleeps, so these tests take wall-clock time.
 */
package com.PelsaTec.VivaldiFourPixels.states;

import static com.PelsaTec.VivaldiFourPixels.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import com.PelsaTec.VivaldiFourPixels.Gam;
import com.PelsaTec.VivaldiFourPixels.entities.Elevator;
import com.PelsaTec.VivaldiFourPixels.entities.Player;
import com.PelsaTec.VivaldiFourPixels.handlers.Content;
import com.PelsaTec.VivaldiFourPixels.handlers.GameStateManager;
import com.PelsaTec.VivaldiFourPixels.handlers.MyContactListener;
import com.PelsaTec.VivaldiFourPixels.handlers.ObjectManager;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

/** Levels played through Gam and Play; x in spring_area1's tiles of 64 px, bodies in metres */
public class LevelTest {

	private Play play;
	private Player player;
	private ObjectManager om;

	/**
	 * Opens a first-row spring level and takes the player and object manager from Play by field
	 * name, so renaming them there breaks these tests.
	 */
	private void openSpringLevel(int column) {
		start();
		openLevel(column, 0);
		play = (Play) state();
		player = get(play, "player");
		om = get(play, "om");
	}

	/** Puts the player standing on the floor at the middle of a tile */
	private void moveTo(int tile) {
		// Tile 6 gives (6 * 64 + 32) / 100 = 4.16 m.
		teleport(player.getBody(), (tile * 64 + 32) / 100f, 1.6f);
	}

	/** Plays frames until the condition holds, for at most 8 s of real time, which the stands count in */
	private void playUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 8000;
		// Stops on the condition or the deadline; callers assert afterwards, so a timeout shows as
		// a failed assertion.
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			frames(1);
			Thread.sleep(5);
		}
	}

	@Test
	public void everyMapOpensAsALevelWhoseGroundHoldsThePlayer() {
		start();
		for (String theme : new String[] {"spring", "summer"}) {
			for (int level = 1; level <= 16; level++) {
				Play.level = level;
				Play.theme = theme;
				((GameStateManager) get(game, "gsm")).setState(2);
				// After setState(2), PLAY in GameStateManager, 60 frames let the player settle
				// before the ground check.
				frames(60);
				MyContactListener cl = get(state(), "cl");
				assertTrue(cl.isPlayerOnGround(), theme + level);
				assertTrue(((Player) get(state(), "player")).getTotalCollectables() >= 3);
			}
		}
	}

	@Test
	public void walkingPastTheRightEdgeSavesTheScore() {
		openSpringLevel(1);
		keyDown(Keys.RIGHT);
		// Holds RIGHT for at most 600 frames, stopping as soon as Play is replaced.
		for (int i = 0; i < 600 && state() == play; i++) frames(1);
		keyUp(Keys.RIGHT);
		assertTrue(state() instanceof LevelSelect);
		// two of the three notes lie on the way
		assertEquals(2, Content.readLevelScore(1, "spring"));
	}

	@Test
	public void aNoteIsCollectedAndCounted() {
		openSpringLevel(0);
		assertEquals(4, player.getTotalCollectables());
		keyDown(Keys.RIGHT);
		frames(60);
		keyUp(Keys.RIGHT);
		// After 60 frames walking right, one of the 4 notes is held and the manager's list drops
		// to 3.
		assertEquals(1, player.getNumCollectables());
		assertEquals(3, om.getCollectables().size);
	}

	@Test
	public void deathsRespawnAtTheLastCheckpointUntilTheThird() {
		openSpringLevel(0);
		// Tile 17 kills; the respawn at 0.96 m is tile 1's middle, (1 * 64 + 32) / 100.
		moveTo(17);
		assertEquals(2, (int) get(play, "lives"));
		assertEquals(0.96f, player.getBody().getPosition().x, 0.01f);

		// Passing tile 14 moves the checkpoint there, so the next respawn is at (14 * 64 + 32) /
		// 100 = 9.28 m.
		moveTo(14);
		moveTo(17);
		assertEquals(1, (int) get(play, "lives"));
		assertEquals(9.28f, player.getBody().getPosition().x, 0.01f);

		// the third, by the bear
		teleport(player.getBody(), om.getEnemies().get(0).getBody().getPosition().x, 1.6f);
		// With no lives left, the death ends the level and returns to the level select.
		assertTrue(state() instanceof LevelSelect);
	}

	@Test
	public void theDoorLeverOpensAndClosesItsDoor() {
		openSpringLevel(0);
		moveTo(6);
		press(Keys.Z);
		assertTrue(om.getDoors().get("door1").isOpened());
		// The opened door's fixture turns into a sensor, so it no longer blocks the player.
		assertTrue(om.getDoors().get("door1").getBody().getFixtureList().get(0).isSensor());
		press(Keys.Z);
		assertFalse(om.getDoors().get("door1").isOpened());
	}

	@Test
	public void thePasswordLeversOpenTheirDoor() {
		openSpringLevel(0);
		moveTo(27);
		press(Keys.Z);
		assertFalse(om.getDoors().get("gate").isOpened());
		moveTo(24);
		moveTo(26);
		press(Keys.Z);
		assertFalse(om.getDoors().get("gate").isOpened());
		moveTo(24);
		// The lever at tile 27 is pressed twice, ending where it began, so the gate opens with
		// only the one at 26 turned; tile 24 lies between levers.
		moveTo(27);
		press(Keys.Z);
		assertTrue(om.getDoors().get("gate").isOpened());
	}

	@Test
	public void theElevatorLeverMovesItsElevator() {
		openSpringLevel(0);
		Body elevator = om.getElevators().get("elevator1").getBody();
		float bottom = elevator.getPosition().y;
		// Stands the player by the elevator's lever; 30 frames later the elevator and the player
		// on it have both risen.
		teleport(player.getBody(), 33.6f, 1.75f);
		press(Keys.Z);
		frames(30);
		assertTrue(elevator.getPosition().y > bottom + 0.3f);
		assertTrue(player.getBody().getPosition().y > 2f);
	}

	@Test
	public void aFallingPlatformFallsWhenStoodOn() throws InterruptedException {
		openSpringLevel(0);
		Body platform = om.getFallingPlatforms().get("fallingplatform0").getBody();
		teleport(player.getBody(), platform.getPosition().x, 2.4f);
		for (int i = 0; i < 30; i++) {
			frames(1);
			Thread.sleep(20);
		}
		assertTrue(platform.getPosition().y < 1.9f);
	}

	@Test
	public void aDestructiblePlatformWaitsItsStandTimeBeforeFalling() throws InterruptedException {
		openSpringLevel(0);
		MyContactListener cl = get(play, "cl");
		Body platform = om.getFallingPlatforms().get("fallingplatform1").getBody();
		float top = platform.getPosition().y;
		Thread.sleep(400);
		teleport(player.getBody(), platform.getPosition().x, 2.4f);
		for (int i = 0; i < 30 && !cl.isPlayerOnFallingPlatform(); i++) frames(1);
		frames(5);
		// Five frames after the contact the platform has not moved; only real time spent standing
		// lets it fall.
		assertEquals(top, platform.getPosition().y, 0.001f);
		playUntil(() -> platform.getPosition().y < top - 0.1f);
		assertTrue(platform.getPosition().y < top - 0.1f);
	}

	@Test
	public void aTopStartingElevatorStaysAtTheTopWhenTheLevelResets() {
		start();
		World world = new World(new Vector2(0, -9.8f), true);
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.KinematicBody;
		def.position.set(0, 3f);
		Body body = world.createBody(def);
		Elevator elevator = new Elevator(body, Gam.res.getTexture("elevatorspring"), 1f, 3f, 1f, "top");
		// An update before reset, then 30 more steps, must leave the top-starting elevator at its
		// 3 m start.
		elevator.update();
		elevator.reset();
		for (int i = 0; i < 30; i++) {
			elevator.update();
			world.step(Gam.STEP, 6, 2);
		}
		assertEquals(3f, body.getPosition().y, 0.02f);
		world.dispose();
	}

	@Test
	public void anInfoSignShowsItsBalloonWhileTouched() {
		openSpringLevel(0);
		moveTo(5);
		assertTrue(om.getInfoballoons().get("leverdoor").canShow());
		moveTo(3);
		assertFalse(om.getInfoballoons().get("leverdoor").canShow());
	}

	@Test
	public void theBearWalksBackFromTheRightEndOfItsRange() throws InterruptedException {
		openSpringLevel(0);
		Body bear = om.getEnemies().get(0).getBody();
		// its range runs from 12.48 m to 15.04 m
		playUntil(() -> bear.getPosition().x > 15f);
		// Reaching past 15 m shows it walks to its range's right end; going back below 13.5 m
		// shows it turned.
		assertTrue(bear.getPosition().x > 15f);
		playUntil(() -> bear.getPosition().x < 13.5f);
		assertTrue(bear.getPosition().x < 13.5f);
	}

	@Test
	public void theMovingPlatformCarriesThePlayer() throws InterruptedException {
		openSpringLevel(0);
		Body platform = om.getMovingPlatforms().get("movingplatform0").getBody();
		float platformX = platform.getPosition().x;
		teleport(player.getBody(), platformX, 1.6f);
		float playerX = player.getBody().getPosition().x;
		playUntil(() -> platform.getPosition().x > platformX + 1f);
		// The player's shift matches the platform's within 0.1 m, so it rides rather than sliding
		// off.
		assertEquals(platform.getPosition().x - platformX, player.getBody().getPosition().x - playerX, 0.1f);
	}
}
