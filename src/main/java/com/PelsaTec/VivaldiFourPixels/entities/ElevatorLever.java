/*
 * Shows a two-state lever whose animation plays forward when opened and in reverse when closed,
 * with status tracking which end it rests at. toggle always plays the lever sound.
 */
package com.PelsaTec.VivaldiFourPixels.entities;

import com.PelsaTec.VivaldiFourPixels.Gam;
import com.PelsaTec.VivaldiFourPixels.handlers.CustomAnimation;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.physics.box2d.Body;

public class ElevatorLever extends B2DAnimatedSprite {
	
	public static final float tileSize = 64f;
	private static short OPENED = 2, CLOSED = 1;
	private short status = CLOSED;
	
	public ElevatorLever(Body body, CustomAnimation animation) {
		super(body, animation);
	}
	
	public void toggle() {
		if(status == OPENED) close(true);
		else if(status == CLOSED) open(true);
	}
	
	public void open(boolean playSound) {
		// The sound plays even when the lever is already open; only the animation and status
		// change are guarded.
		if(playSound) Gam.res.getSound("lever").play(0.2f);
		if(status != OPENED) {
			getAnimation().setPlayMode(Animation.PlayMode.NORMAL);
			play();
			status = OPENED;
		}
	}
	
	public void close(boolean playSound) {
		if(playSound) Gam.res.getSound("lever").play(0.3f);
		if(status != CLOSED) {
			getAnimation().setPlayMode(Animation.PlayMode.REVERSED);
			play();
			status = CLOSED;
		}
	}
	
	public boolean isOpened() {
		return (status == OPENED);
	}
	
	public void reset() {
		// back to its start, closed as built, like its elevator
		close(false);
	}
	
}
