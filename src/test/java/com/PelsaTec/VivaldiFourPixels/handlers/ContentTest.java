/*
 * Tests the stored star scores, the level lock they drive and the cutting of animations; each test
 * restarts the game, which clears stored scores.
 */
package com.PelsaTec.VivaldiFourPixels.handlers;

import static com.PelsaTec.VivaldiFourPixels.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.PelsaTec.VivaldiFourPixels.Gam;
import com.PelsaTec.VivaldiFourPixels.states.Play;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ContentTest {

	@Test
	public void starsComeFromTheShareOfNotesCollected() {
		start();
		assertEquals(-1, Content.readLevelScore(0, "spring"));
		Content.writeLevelScore(0, "spring", 3, 3);
		Content.writeLevelScore(1, "spring", 0, 3);
		// 2 of 3 notes give 2*3/3 = 2 stars; 0 of 0 takes the empty-level branch and gives 3.
		Content.writeLevelScore(2, "spring", 2, 3);
		Content.writeLevelScore(3, "spring", 0, 0);
		assertEquals(3, Content.readLevelScore(0, "spring"));
		assertEquals(0, Content.readLevelScore(1, "spring"));
		assertEquals(2, Content.readLevelScore(2, "spring"));
		assertEquals(3, Content.readLevelScore(3, "spring"));
		assertEquals(-1, Content.readLevelScore(0, "summer"));

		// a replay keeps the better score
		Content.writeLevelScore(0, "spring", 1, 3);
		// Level 1's stored 0 loses to this 1 star, while level 0's earlier 3 beats the replay's 1.
		Content.writeLevelScore(1, "spring", 1, 3);
		assertEquals(3, Content.readLevelScore(0, "spring"));
		assertEquals(1, Content.readLevelScore(1, "spring"));

		// levels never finished add nothing
		assertEquals(9, Content.readCompleteLevelsScore(16, "spring"));
		// The 9 is 3+1+2+3; unfinished levels' -1 adds nothing.
		assertEquals(0, Content.readCompleteLevelsScore(16, "summer"));
	}

	@Test
	public void nineStarsUnlockTheSecondRow() {
		start();
		click(522, 406);
		click(100, 180);
		assertFalse(state() instanceof Play);

		for (int i = 0; i < 3; i++) Content.writeLevelScore(i, "spring", 3, 3);
		press(Keys.BACK);
		// openLevel starts from the menu's play button, so BACK comes first; the second row's
		// first button opens level 5.
		openLevel(0, 1);
		assertTrue(state() instanceof Play);
		assertEquals(5, Play.level);
	}

	@Test
	public void animationsAreCutFromNumberedCells() {
		start();
		TextureRegion[] jump = Gam.res.getAnimation("playerjump").getKeyFrames();
		assertEquals(4, jump.length);
		// regionX is ((n - 1) % columns) * 64, so these frames lie in columns 0, 1, 6 and 7, not
		// one unbroken run of cells.
		assertEquals(0, jump[0].getRegionX());
		assertEquals(64, jump[1].getRegionX());
		assertEquals(384, jump[2].getRegionX());
		assertEquals(448, jump[3].getRegionX());
		assertEquals(64, jump[3].getRegionWidth());
		assertEquals(128, Gam.res.getAnimation("playerwalkmain").getKeyFrames()[5].getRegionHeight());
		assertEquals(512, Gam.res.getAnimation("playerstand").getKeyFrames()[0].getRegionX());

		assertEquals(PlayMode.LOOP, Gam.res.getAnimation("playerwalk").getPlayMode());
		assertEquals(PlayMode.NORMAL, Gam.res.getAnimation("doorspring").getPlayMode());

		CustomAnimation walk = Gam.res.getAnimation("brownbearwalk");
		// The clone takes the same frame regions but its own play mode, so reversing it leaves the
		// original looping.
		CustomAnimation clone = walk.getClone();
		clone.setPlayMode(PlayMode.REVERSED);
		assertEquals(PlayMode.LOOP, walk.getPlayMode());
		assertSame(walk.getKeyFrames()[2], clone.getKeyFrames()[2]);
	}
}
