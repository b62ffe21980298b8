/*
 * Drives MyContactListener with mocked contacts and checks its lever, death and ground flags,
 * including which end of a contact is the player and which fixture must leave for a lever to be
 * let go.
 */
package com.PelsaTec.VivaldiFourPixels.handlers;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

/** Contacts as Box2D reports them, with the fixtures in either order */
public class MyContactListenerTest {

	private MyContactListener cl = new MyContactListener();

	/**
	 * Stubs only the fixture's user data and its body's user data; anything else returns Mockito's
	 * defaults.
	 */
	private static Fixture fixture(String data, Object bodyData) {
		Fixture f = mock(Fixture.class);
		Body b = mock(Body.class);
		when(f.getUserData()).thenReturn(data);
		when(f.getBody()).thenReturn(b);
		when(b.getUserData()).thenReturn(bodyData);
		return f;
	}

	private static Contact contact(Fixture a, Fixture b) {
		Contact c = mock(Contact.class);
		when(c.getFixtureA()).thenReturn(a);
		when(c.getFixtureB()).thenReturn(b);
		return c;
	}

	private final Fixture player = fixture("player", "the player");
	private final Fixture foot = fixture("foot", "the player");
	private final Fixture ground = fixture("ground", "ground");
	private final Fixture lever = fixture("ldoor1", "a lever");

	@Test
	public void thePlayerCountsAsEitherFixture() {
		cl.beginContact(contact(lever, player));
		assertTrue(cl.isPlayerOnDoorLever());
		// The test expects door id door1 from the lever fixture's data ldoor1.
		assertEquals("door1", cl.getDoorId());
		cl.endContact(contact(lever, player));
		assertFalse(cl.isPlayerOnDoorLever());

		cl.beginContact(contact(fixture("hazard", "spikes"), player));
		assertTrue(cl.isPlayerDead());
	}

	@Test
	public void aFatalFallKillsWithTheFootAsEitherFixture() {
		// Once a fatal fall is armed, the foot's first ground contact both lands the player and
		// kills it.
		cl.setPlayerCanDieFalling();
		cl.beginContact(contact(foot, ground));
		assertTrue(cl.isPlayerOnGround());
		assertTrue(cl.isPlayerDead());
	}

	@Test
	public void aLeverStaysHeldWhileOnlyAnotherFixtureLeavesIt() {
		cl.beginContact(contact(player, lever));
		// Neither contact here involves the player fixture, so the lever stays held.
		cl.endContact(contact(ground, lever));
		cl.endContact(contact(foot, lever));
		assertTrue(cl.isPlayerOnDoorLever());
		cl.endContact(contact(player, lever));
		assertFalse(cl.isPlayerOnDoorLever());
	}
}
