/*
 * Models a door that switches between closed and open. Each switch plays a themed sound and runs
 * the animation forward or backward. When open, the first fixture becomes a sensor so bodies pass
 * through it. toggle, open and close share the status field, and a repeated open or close does
 * nothing.
 */
package com.PelsaTec.VivaldiFourPixels.entities;

import com.PelsaTec.VivaldiFourPixels.Gam;
import com.PelsaTec.VivaldiFourPixels.handlers.CustomAnimation;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.physics.box2d.Body;

public class Door extends B2DAnimatedSprite {
	
	public static final float tileSize = 64f;
	public static final float width = 2f;
	private static short OPENED = 2, CLOSED = 1;
	private short status = CLOSED;
	private String soundName = "";
	
	public Door(Body body, CustomAnimation animation, String theme) {
		super(body, animation);
		
		// The theme picks the sound key; a theme matching none of these keeps the empty name.
		if(theme == "spring") soundName = "stonedoor";
		if(theme == "summer") soundName = "stonedoor";
		if(theme == "autumn") soundName = "stonedoor";
		if(theme == "winter") soundName = "icedoor";
	}
	
	public void toggle() {
		if(status == OPENED) close();
		else if(status == CLOSED) open();
	}
	
	public void open() {
		if(status != OPENED) {
			Gam.res.getSound(soundName).play(0.5f);
			// Restarting at time zero makes each switch play its animation from the beginning in
			// the chosen direction.
			super.setTime(0f);
			getAnimation().setPlayMode(Animation.PlayMode.NORMAL);
			play();
			status = OPENED;
			getBody().getFixtureList().get(0).setSensor(true);
		}
	}
	
	public void close() {
		if(status != CLOSED) {
			Gam.res.getSound(soundName).play(0.5f);
			super.setTime(0f);
			getAnimation().setPlayMode(Animation.PlayMode.REVERSED);
			play();
			status = CLOSED;
			getBody().getFixtureList().get(0).setSensor(false);
		}
	}
	
	public void update() {
		// Passes the fixed Gam.STEP to the inherited update, so the animation advances by the same
		// amount each call.
		update(Gam.STEP);
	}
	
	public boolean isOpened() {
		return (status == OPENED);
	}
	
	public static float getBox2DWidth() {
		return width;
	}
	
}
