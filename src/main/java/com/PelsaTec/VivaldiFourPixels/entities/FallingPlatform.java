/*
 * Drops a platform once fall is set and more than standTime milliseconds have passed since
 * timeSinceStand. A non-destructible platform climbs back to its starting y whenever fall is
 * cleared, then stops there.
 */
package com.PelsaTec.VivaldiFourPixels.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.TimeUtils;

public class FallingPlatform extends B2DSprite {
	
	public static float tileSize = 64f;
	public static float height = 8f;
	
	private boolean fall = false;
	private boolean destructible = false;
	
	private int standTime = 300;
	private long timeSinceStand;
	
	private float originalY;
	
	public FallingPlatform(Body body, Texture tex, boolean destructible) {
		super(body);
		super.set(new Sprite(tex));
		this.destructible = destructible;
		originalY = body.getPosition().y;
		timeSinceStand = TimeUtils.millis();
	}
	
	public void update() {
		// Example: with timeSinceStand at 1000 ms, the downward velocity of 1 begins once millis
		// passes 1300.
		if(fall && TimeUtils.millis() > (timeSinceStand + standTime))
			getBody().setLinearVelocity(new Vector2(0f, -1f));
		
		if(!destructible) returnToOriginalPosition();
		// the stand delay counts from the step on
		else if(!fall) timeSinceStand = TimeUtils.millis();
	}
	
	public void returnToOriginalPosition() {
		if(!fall) {
			// While it is below its start it rises at 0.5 per second.
			if(getBody().getPosition().y < originalY)
				getBody().setLinearVelocity(new Vector2(0f, 0.5f));
			else {
				// Resting at its height refreshes the timer, so the delay counts from the last
				// rest.
				timeSinceStand = TimeUtils.millis();
				getBody().setLinearVelocity(new Vector2(0f, 0f));
			
			}
		}
	}
	public void fall(boolean fall) {
		this.fall = fall;
	}

}
