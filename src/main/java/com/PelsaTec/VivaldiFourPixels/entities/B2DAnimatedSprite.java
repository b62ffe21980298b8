/*
 * Couples an animation, driven through the AnimatedSprite base, with a Box2D body that supplies
 * the position; update and render only forward to the base class.
 */
package com.PelsaTec.VivaldiFourPixels.entities;

import com.PelsaTec.VivaldiFourPixels.handlers.AnimatedSprite;
import com.PelsaTec.VivaldiFourPixels.handlers.CustomAnimation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class B2DAnimatedSprite extends AnimatedSprite {
	
	protected Body body;
	protected float width;
	protected float height;
	protected boolean flip = false;
	
	public B2DAnimatedSprite(Body body, CustomAnimation animation) {
		super(animation);
		
		this.body = body;
		
		// Width and height are read from the first key frame's region, so every frame is assumed
		// to share that size.
		width = animation.getKeyFrames()[0].getRegionWidth();
		height = animation.getKeyFrames()[0].getRegionHeight();
		
	}
	
	public void update(float dt) {
		super.update(dt);
	}
	
	public void render(SpriteBatch sb) {
		draw(sb);
	}
	
	public Body getBody() {
		return body;
	}
	
	public Vector2 getPosition() {
		return body.getPosition();
	}
	
	public float getWidth() {
		return width;
	}
	
	public float getHeight() {
		return height;
	}

}
