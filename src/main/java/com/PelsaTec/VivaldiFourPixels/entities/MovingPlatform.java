/*
 * Moves a Box2D body back and forth horizontally between minX and maxX at a fixed speed, pausing
 * at the ends. update must run every frame. On its first call it places the body just inside the
 * chosen start end. After that it either holds the body still while the pause timer runs, or sets
 * its velocity toward the current direction. The direction reverses, and the timer restarts, once
 * the body passes an end.
 */
package com.PelsaTec.VivaldiFourPixels.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.TimeUtils;

public class MovingPlatform extends B2DSprite {
	
	public static float tileSize = 64f;
	public static float height = 8f;
	
	static short LEFT = 0;
	static short RIGHT = 1;
	
	/**
	 * Pause length in milliseconds, compared against TimeUtils.millis().
	 */
	private int standTime = 2000;
	
	private short moving = RIGHT;
	
	private boolean firstTime = true;
	private float minX;
	private float maxX;
	private float speed;
	private boolean startFromLeft;
	
	private long timeSinceStand;

	public MovingPlatform(Body body, Texture texture, float minX, float maxX, float speed, String startFrom){
		super(body);
		super.set(new Sprite(texture));
		this.minX = minX;
		this.maxX = maxX;
		this.speed = speed;
		// Any value other than "left" starts the platform from the right, and a null startFrom
		// throws.
		if (startFrom.equals("left")) {
			startFromLeft = true;
		} else {
			startFromLeft = false;
		}
		// Starting the timer here makes the platform also wait standTime before its first move.
		timeSinceStand = TimeUtils.millis();
	}
	
	public void update() {	
		if (firstTime) {
			if (startFromLeft) {
				body.setTransform(minX+0.03f, body.getPosition().y, 0);
				moving = RIGHT;
			} else {
				body.setTransform(maxX-0.03f, body.getPosition().y, 0);
				moving = LEFT;
			}
			firstTime = false;
		}
		if (!canMove()) {
			stop();
		} else {
			// The 0.03 margin matches the start offset, so a freshly placed platform at minX+0.03
			// is not yet counted as past either end.
			if (body.getPosition().x > maxX-0.03f) {
				timeSinceStand = TimeUtils.millis();
				moving = LEFT;
			} else if (body.getPosition().x < minX+0.03f) {
				timeSinceStand = TimeUtils.millis();
				moving = RIGHT;
			}
			
			if (moving == RIGHT) {
				moveRight();
			}else if (moving == LEFT) {
				moveLeft();
			}
		}
		
	}
	
	public boolean canMove() {
		if (TimeUtils.millis() > timeSinceStand+standTime) {
			return true;
		} else {
			return false;
		}
	}
	
	public void moveRight() {
		body.setLinearVelocity(speed, 0);
	}
	
	public void moveLeft() {
		body.setLinearVelocity(-speed, 0);
	}
	
	public void stop() {
		body.setLinearVelocity(0, 0);
	}
}
