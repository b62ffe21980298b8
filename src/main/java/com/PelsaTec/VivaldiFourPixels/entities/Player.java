/*
 * The player character, built on an animated Box2D sprite. Input code calls walkLeft, walkRight,
 * jump, stop and requestJump, while update runs each frame and reads ground and platform contact
 * from the shared contact listener. update derives onGround and canJump, which jump and stand then
 * check, so they act on the state from the latest update. Walking and standing also swap the named
 * animation and start or stop the looping footstep sound from the shared resources.
 */
package com.PelsaTec.VivaldiFourPixels.entities;

import com.PelsaTec.VivaldiFourPixels.Gam;
import com.PelsaTec.VivaldiFourPixels.handlers.CustomAnimation;
import com.PelsaTec.VivaldiFourPixels.handlers.MyContactListener;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.TimeUtils;

public class Player extends B2DAnimatedSprite {
	
	public static float tileSize = 64f;
	
	static short STAND_LEFT = 0;
	static short STAND_RIGHT = 1;
	static short WALKING_LEFT = 2;
	static short WALKING_RIGHT = 3;
	static short JUMPING_LEFT = 4;
	static short JUMPING_RIGHT = 5;
	
	/**
	 * collectCollectable increments numCollectables; totalCollectables is only stored through its
	 * setter.
	 */
	private int numCollectables;
	private int totalCollectables;
	
	private boolean onGround = false;
	private boolean canJump = false;
	private boolean isWalking = false;
	/**
	 * Time in milliseconds of the last requestJump; canJump stays false for jumpInterval ms after
	 * it.
	 */
	private long lastTimeJump;
	private long jumpInterval = 250;
	private boolean isJumping = false;
	
	//Listeners
	private MyContactListener cl;
	
	//Constructor
	public Player(Body body, MyContactListener cl, CustomAnimation animation){
		super(body, animation);
		this.cl = cl;
	}
	
	public void requestJump() {
		lastTimeJump = TimeUtils.millis();
	}
	
	@Override
	public void update(float dt) {
		super.update(dt);
		
		// When riding a platform with no walk input, the player takes the platform's horizontal
		// speed and is carried along, and vertical speed is kept.
		if (cl.isPlayerOnMovingPlatform() && !isWalking) {
			body.setLinearVelocity(cl.getMovingPlatformSpeedX(), body.getLinearVelocity().y);
		}
		
		//Ground state given by listener
		onGround = cl.isPlayerOnGround();
		// isJumping stays true from jump until an update finds the player off the ground.
		if (!onGround) {
			isJumping = false;
		}
		// For example, after requestJump at t=1000 ms, canJump stays false until t passes 1250,
		// even on ground.
		if (onGround && TimeUtils.millis() > lastTimeJump+jumpInterval) {
			canJump = true;
		} else {
			canJump = false;
		}
	}
	
	public void stand() {
		// Does nothing in the air, so the jump animation keeps playing until landing.
		if (!onGround) return;
		Gam.res.getSound("footstepsoft").stop();
		if (!isAnimationPlaying("playerstand")) {
			setAnimation(Gam.res.getAnimation("playerstand"));
			setAnimationName("playerstand");
		}
	}
	
	public void jump() {
		if (!canJump) return;
		
		// Applies the upward force at the body's centre and wakes the body.
		body.applyForceToCenter(0, 250f, true);
		isJumping = true;
		
		//Animation
		if (!isAnimationPlaying("playerjump")) {
			setAnimation(Gam.res.getAnimation("playerjump"));
			setAnimationName("playerjump");
		}
	}
	
	public void walkRight() {
		playFlipped(false);
		isWalking = true;
		if (cl.isPlayerOnMovingPlatform()) {
			// On a platform the walk speed is relative: platform speed plus 1, against a fixed 2
			// elsewhere; a platform at 1.5 gives 2.5.
			body.setLinearVelocity(cl.getMovingPlatformSpeedX()+1f, body.getLinearVelocity().y);
		} else {
			body.setLinearVelocity(2f, body.getLinearVelocity().y);
		}
		if (onGround) {
			// Swaps the animation and starts the footstep loop only when walking isn't already
			// playing, so they don't restart every frame.
			if (!isAnimationPlaying("playerwalk")) {
				setAnimation(Gam.res.getAnimation("playerwalk"));
				setAnimationName("playerwalk");
				Gam.res.getSound("footstepsoft").loop(0.2f);
			}
		} else {
			// In the air the footstep loop stops and the jump animation shows.
			Gam.res.getSound("footstepsoft").stop();
			if (!isAnimationPlaying("playerjump")) {
				setAnimation(Gam.res.getAnimation("playerjump"));
				setAnimationName("playerjump");
			}
		}
	}
	
	public void walkLeft() {
		playFlipped(true);
		isWalking = true;
		if (cl.isPlayerOnMovingPlatform()) {
			// Mirrors walkRight; a platform moving at 1.5 gives the player 0.5.
			body.setLinearVelocity(cl.getMovingPlatformSpeedX()-1f, body.getLinearVelocity().y);
		} else {
			body.setLinearVelocity(-2f, body.getLinearVelocity().y);
		}
		if (onGround) {
			if (!isAnimationPlaying("playerwalk")) {
				setAnimation(Gam.res.getAnimation("playerwalk"));
				setAnimationName("playerwalk");
				Gam.res.getSound("footstepsoft").loop(0.2f);
			}
		} else {
			Gam.res.getSound("footstepsoft").stop();
			if (!isAnimationPlaying("playerjump")) {
				setAnimation(Gam.res.getAnimation("playerjump"));
				setAnimationName("playerjump");
			}
		}
	}
	
	public void stop(boolean keepAnim) {
		isWalking = false;
		// On ice or dirt the current velocity is set again unchanged, and on a platform nothing is
		// set, so the body keeps sliding. On any other surface horizontal motion stops at once.
		if (cl.isPlayerOnIce()) {
			body.setLinearVelocity(body.getLinearVelocity().x, body.getLinearVelocity().y);
		} else if (cl.isPlayerOnDirt()) {
			body.setLinearVelocity(body.getLinearVelocity().x, body.getLinearVelocity().y);
		} else if (cl.isPlayerOnMovingPlatform()) {
			
		} else {
			body.setLinearVelocity(0, body.getLinearVelocity().y);
		}
		// keepAnim lets the caller halt motion without switching to the stand animation.
		if (!keepAnim) stand();
	}

	public void collectCollectable() { numCollectables++; }
	public int getNumCollectables() { return numCollectables; }
	public void setTotalCollectables(int total) { totalCollectables = total; }
	public int getTotalCollectables() { return totalCollectables; }

	public boolean canJump() { return canJump; }
	public boolean isJumping() { return isJumping; }
	
	/**
	 * The next update overwrites this value from the listener.
	 */
	public void setIsOnGround(boolean onGround){ this.onGround = onGround; }
}
