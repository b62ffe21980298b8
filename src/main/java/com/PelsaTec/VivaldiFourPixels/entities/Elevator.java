/*
 * Moves a platform body vertically between minY and maxY at a fixed speed. Each update drives it
 * in the direction held in status until it reaches that end. toggle reverses the direction, and
 * reset restores the one chosen by startFrom.
 */
package com.PelsaTec.VivaldiFourPixels.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;

public class Elevator extends B2DSprite {
	
	public static float tileSize = 64f;
	public static float height = 8f;
	
	/**
	 * status holds UP or DOWN as the wanted direction, while moving records whether the last
	 * update still moved or had reached an end.
	 */
	static short BOTTOM = 0, TOP = 1, UP = 0, DOWN = 1, STOPPED = 2;
	
	private short moving = STOPPED;
	private short status = DOWN;
	private float minY, maxY, speed;
	private String startFrom;
	
	public Elevator(Body body, Texture tex, float minY, float maxY, float speed, String startFrom) {
		super(body);
		super.set(new Sprite(tex));
		
		this.minY = minY;
		this.maxY = maxY;
		this.speed = speed;
		this.startFrom = startFrom;
		
		// Any startFrom other than bottom or top keeps the default DOWN.
		if(startFrom.equals("bottom")) status = DOWN;
		else if(startFrom.equals("top")) status = UP;
	}
	
	public void update() {
		if(status == UP) moveUp();
		else if(status == DOWN) moveDown();
		
		// At an end the velocity is zeroed on every update, so the body rests until toggle flips
		// status.
		if(moving == STOPPED) stop();
	}
	
	public void toggle() {
		if(status == DOWN) status = UP;
		else if(status == UP) status = DOWN;
	}
	
	public void moveUp() {
		// The 0.01 margin stops it just short of the end: with maxY 5 it halts once y passes 4.99.
		if(getBody().getPosition().y > (maxY - 0.01)) {
			moving = STOPPED;
		}
		
		else {
			moving = UP;
			body.setLinearVelocity(0f, speed);
		}
	}
	
	public void moveDown() {
		if(body.getPosition().y < (minY + 0.01)) {
			// Snaps the body to minY minus height/100, which is 0.08 below minY for height 8.
			body.setTransform(body.getPosition().x, minY - (height/100f), body.getAngle());
			moving = STOPPED;
		}
		
		else {
			moving = DOWN;
			body.setLinearVelocity(0f, -speed);
		}
	}
	
	public void stop() {
		body.setLinearVelocity(0f, 0f);
	}
	
	public void reset() {
		if(startFrom.equals("top")) {
			status = UP;
		}
		
		else status = DOWN;
	}
	
}
