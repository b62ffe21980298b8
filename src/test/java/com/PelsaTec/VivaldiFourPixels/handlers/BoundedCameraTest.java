/*
 * Checks the camera moves freely until bounds are set, then keeps its whole view inside them.
 */
package com.PelsaTec.VivaldiFourPixels.handlers;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class BoundedCameraTest {

	@Test
	public void theViewStaysInsideTheBoundsOnceSet() {
		BoundedCamera cam = new BoundedCamera();
		cam.setToOrtho(false, 800, 480);
		cam.setPosition(-1000, 5000, 0);
		assertEquals(-1000, cam.position.x);
		assertEquals(5000, cam.position.y);

		cam.setBounds(0, 3200, 0, 512);
		cam.setPosition(1000, 250, 0);
		assertEquals(1000, cam.position.x);
		assertEquals(250, cam.position.y);
		cam.setPosition(100, 100, 0);
		assertEquals(400, cam.position.x);
		assertEquals(240, cam.position.y);
		// Half the view is 400 by 240, so the centre keeps to 400..2800 and 240..272.
		cam.setPosition(3100, 500, 0);
		assertEquals(2800, cam.position.x);
		assertEquals(272, cam.position.y);
	}
}
