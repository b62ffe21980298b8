/*
 * Checks a door opens only when its lever keys spell its password, and that doors keep separate
 * keys.
 */
package com.PelsaTec.VivaldiFourPixels.handlers;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class LeverDoorManagerTest {

	@Test
	public void aPasswordDoorOpensOnlyOnItsCombination() {
		LeverDoorManager ldm = new LeverDoorManager();
		ldm.addLeverDoor("gate", "1;0;1");
		ldm.addLeverDoor("other", "1");
		assertFalse(ldm.setLeverDoorStatus("gate", "1", true));
		assertFalse(ldm.setLeverDoorStatus("gate", "0", true));
		assertFalse(ldm.setLeverDoorStatus("gate", "2", true));
		// Keys 0, 1 and 2 read 1,1,1 until key 1 goes back to 0, matching 1;0;1.
		assertTrue(ldm.setLeverDoorStatus("gate", "1", false));
		// one lever turned back closes it
		assertFalse(ldm.setLeverDoorStatus("gate", "0", false));
		assertTrue(ldm.setLeverDoorStatus("other", "0", true));
	}
}
