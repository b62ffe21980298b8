/*
 * Drives the game through its screens with simulated clicks, key presses and drags, then checks
 * which state is active and reads private fields by name to confirm the transitions. The tests
 * cover menu to level select to play, the pause menu's resume, restart and exit, language
 * selection, and swiping between level pages. Click coordinates are screen positions that the
 * tests tie to specific buttons. Play.level and Play.theme are static, so each check reads the
 * values set by the most recent level start.
 */
package com.PelsaTec.VivaldiFourPixels.states;

import static com.PelsaTec.VivaldiFourPixels.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.PelsaTec.VivaldiFourPixels.Gam;
import com.PelsaTec.VivaldiFourPixels.handlers.Content;
import com.PelsaTec.VivaldiFourPixels.handlers.ObjectManager;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class ScreenFlowTest {

	@Test
	public void menuLevelSelectPlayAndPauseMenu() {
		start();
		assertTrue(state() instanceof Menu);

		click(522, 406);
		assertTrue(state() instanceof LevelSelect);
		// Both textures are captured before leaving the screen, because the screen object is gone
		// once the level opens.
		Texture atlasTexture = ((TextureAtlas) get(state(), "atlasWinter")).getTextures().first();
		Texture skinTexture = ((Skin) get(state(), "skinWinter")).getAtlas().getTextures().first();

		click(100, 60);
		Object level = state();
		assertTrue(level instanceof Play);
		assertEquals(1, Play.level);
		assertEquals("spring", Play.theme);
		// the level select left its textures behind
		assertEquals(0, atlasTexture.getTextureObjectHandle());
		assertEquals(0, skinTexture.getTextureObjectHandle());

		// ESC pauses over the frozen game; restart gives a fresh level
		press(Keys.ESCAPE);
		assertEquals(State.PAUSE, get(level, "state"));
		TiledMap map = get(level, "tileMap");
		click(400, 252);
		assertTrue(state() instanceof Play);
		assertNotSame(level, state());
		// The previous level's map texture must also have handle 0, which shows restarting
		// released the old level's resources.
		assertEquals(0, map.getTileSets().getTileSet(0).getTile(1).getTextureRegion().getTexture().getTextureObjectHandle());

		// exit returns to the level select
		press(Keys.ESCAPE);
		click(400, 336);
		assertTrue(state() instanceof LevelSelect);
	}

	@Test
	public void resumeGoesBackToTheLevel() {
		start();
		openLevel(0, 0);
		Object level = state();
		press(Keys.ESCAPE);
		click(400, 168);
		assertEquals(State.RUN, get(level, "state"));
		// Resume keeps the same Play instance, unlike restart, which builds a new one.
		assertSame(level, state());
	}

	@Test
	public void languageFlagsSwitchThePrefixTheScreensUse() {
		start();
		click(10, 50);
		assertEquals("pt_", Content.getLanguage());
		openLevel(0, 0);
		ObjectManager om = get(state(), "om");
		// The balloon texture must be the one stored under the "pt_" key.
		assertSame(Gam.res.getTexture("pt_collectallnotes"), om.getInfoballoons().get("collectallnotes").getTexture());

		start();
		click(10, 50);
		// The second flag switches the language back to English.
		click(10, 95);
		assertEquals("en_", Content.getLanguage());
	}

	@Test
	public void escOnTheLevelSelectShowsTheMenu() {
		start();
		click(522, 406);
		assertTrue(state() instanceof LevelSelect);
		press(Keys.ESCAPE);
		assertTrue(state() instanceof Menu);
	}

	@Test
	public void aSwipeLeftBringsTheSummerLevelsInFront() {
		start();
		click(522, 406);
		// from right to left, between the second and third rows of buttons
		drag(700, 300, 240);
		// Thirty frames pass after the swipe before the click, so the click lands on the page that
		// is now in front.
		frames(30);
		// These are the same coordinates as the first test's click, so only the theme should
		// differ.
		click(100, 60);
		assertTrue(state() instanceof Play);
		assertEquals(1, Play.level);
		assertEquals("summer", Play.theme);
	}
}
