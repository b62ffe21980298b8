/*
 * Patrol enemy that walks back and forth between minX and maxX, pausing after each turn. Each
 * update walks in the facing direction once the pause has run out; on passing a bound it clamps
 * the body back inside by 0.01, reverses facing and stands again. Animation keys are built from
 * the type prefix plus "stand" or "walk".
 */
package com.PelsaTec.VivaldiFourPixels.entities;

import com.PelsaTec.VivaldiFourPixels.Gam;
import com.PelsaTec.VivaldiFourPixels.handlers.CustomAnimation;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.TimeUtils;

public class Enemies extends B2DAnimatedSprite {
	
	public static float tileSize = 64f;
	static short STAND_LEFT = 0, STAND_RIGHT = 1, WALKING_LEFT = 2, WALKING_RIGHT = 3;
	static short LEFT = 0, RIGHT = 1;
	private short facing = RIGHT;
	/**
	 * Pause length in milliseconds, compared against TimeUtils.millis() in canMove.
	 */
	private int standTime = 2000;
	private long timeSinceStand;
	private boolean firstTime = true;
	
	private float minX;
	private float maxX;
	
	private float width;
	private float height;
	
	private float speed;
	
	private String type;
	
	public Enemies(Body body, CustomAnimation animation, float width, float height, float minX, float maxX, String type, float speed) {
		super(body, animation);
		// Stored scaled by 100 and hiding the base fields of the same name; getBox2dWidth and
		// getBox2dHeight return these, while getWidth still returns the frame size.
		this.width = width * 100f;
		this.height = height * 100f;
		this.minX = minX;
		this.maxX = maxX;
		this.type = type;
		this.speed = speed;
	}
	
	public void update(float dt) {
		super.update(dt);
		
		// On the first update the body is placed just inside minX, so the patrol starts facing
		// right from the left bound.
		if(firstTime) {
			body.setTransform(minX + 0.01f, body.getPosition().y, 0f);
			stand();
			firstTime = false;
		}
		
		if(canMove()) {
			if(facing == RIGHT) walkRight();
			else if(facing == LEFT) walkLeft();
			
			if(body.getPosition().x > (maxX - 0.01f)) {
				body.setTransform(maxX - 0.01f, body.getPosition().y, 0f);
				facing = LEFT;
				stand();
			}
			
			else if(body.getPosition().x < (minX + 0.01f)) {
				body.setTransform(minX + 0.01f, body.getPosition().y, 0f);
				facing = RIGHT;
				stand();
			}
		}
	}
	
	public boolean canMove() {
		return (TimeUtils.millis() > (timeSinceStand + standTime));
	}
	
	public void stand() {
		if(!isAnimationPlaying(type+"stand")) {
			setAnimation(Gam.res.getAnimation(type+"stand"));
			setAnimationName(type+"stand");
		}
		
		timeSinceStand = TimeUtils.millis();
		stop();
	}
	
	public void stop() {
		body.setLinearVelocity(0f, body.getLinearVelocity().y);
	}
	
	public void walkRight() {
		playFlipped(false);
		if(!isAnimationPlaying(type+"walk")) {
			setAnimation(Gam.res.getAnimation(type+"walk"));
			setAnimationName(type+"walk");
		}
		
		body.setLinearVelocity(speed, body.getLinearVelocity().y);
	}
	
	public void walkLeft() {
		playFlipped(true);
		if(!isAnimationPlaying(type+"walk")) {
			setAnimation(Gam.res.getAnimation(type+"walk"));
			setAnimationName(type+"walk");
		}
		
		body.setLinearVelocity(-speed, body.getLinearVelocity().y);
	}
	
	public float getBox2dWidth() {
		return width;
	}
	
	public float getBox2dHeight() {
		return height;
	}
	
}
