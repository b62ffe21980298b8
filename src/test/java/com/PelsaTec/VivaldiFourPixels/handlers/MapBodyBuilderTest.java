/*
 * Builds ground from a hand-made map into a real Box2D world and checks, through
 * MyContactListener's ground flag and the body's height, that a falling player lands and can jump
 * up through a one-way platform.
 */
package com.PelsaTec.VivaldiFourPixels.handlers;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class MapBodyBuilderTest {

	private World world = new World(new Vector2(0, -9.8f), true);
	private MyContactListener cl = new MyContactListener();

	/** A floor 128 px high and, 300 px up, a one-way platform, as Play builds them */
	private Body buildLevel() {
		TiledMap map = new TiledMap();
		MapLayer ground = new MapLayer();
		ground.setName("ground");
		ground.getObjects().add(new RectangleMapObject(0, 0, 640, 128));
		PolylineMapObject platform = new PolylineMapObject(new float[] {0, 0, 640, 0});
		platform.getPolyline().setPosition(0, 300);
		ground.getObjects().add(platform);
		map.getLayers().add(ground);
		world.setContactListener(cl);
		// At 100 px a metre the floor's top is 1.28 m and the platform 3 m; category 2 meets the
		// foot's mask 2 and is within the player's mask 122.
		MapBodyBuilder.buildShapes(map, 0.015625f, world, "ground", (short) 2);

		// the player's body and foot, as Play makes them
		BodyDef bdef = new BodyDef();
		bdef.type = BodyDef.BodyType.DynamicBody;
		// 2.5 m starts the player between floor and platform.
		bdef.position.set(3.2f, 2.5f);
		Body body = world.createBody(bdef);
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(0.14f, 0.3f);
		FixtureDef fdef = new FixtureDef();
		fdef.shape = shape;
		fdef.filter.categoryBits = 4;
		fdef.filter.maskBits = 122;
		body.createFixture(fdef).setUserData("player");
		// Half-height 0.04 at -0.28 puts the sensor from -0.32 to -0.24, reaching 0.02 m below the
		// 0.3 m half-height box.
		shape.setAsBox(0.12f, 0.04f, new Vector2(0, -0.28f), 0);
		fdef.isSensor = true;
		fdef.filter.maskBits = 2;
		body.createFixture(fdef).setUserData("foot");
		shape.dispose();
		body.setUserData("player");
		return body;
	}

	private void step(int n) {
		for (int i = 0; i < n; i++) world.step(1 / 60f, 6, 2);
	}

	@Test
	public void theGroundCatchesAFallingPlayer() {
		Body player = buildLevel();
		assertFalse(cl.isPlayerOnGround());
		step(90);
		assertTrue(cl.isPlayerOnGround());
		assertEquals(1.28f + 0.3f, player.getPosition().y, 0.03f);
	}

	@Test
	public void thePlayerJumpsUpThroughAOneWayPlatformAndStandsOnIt() {
		Body player = buildLevel();
		step(90);
		// Rising from 1.58 m at 6.5 m/s climbs about 6.5²/19.6 ≈ 2.16 m, lifting the box's bottom
		// well above the platform at 3 m.
		player.setLinearVelocity(0, 6.5f);
		step(150);
		assertTrue(cl.isPlayerOnGround());
		assertEquals(3f + 0.3f, player.getPosition().y, 0.03f);
	}
}
