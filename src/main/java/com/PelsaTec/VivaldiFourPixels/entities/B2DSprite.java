/*
 * Sprite drawing state paired with a Box2D body, which the constructor stores and subclasses reach
 * through the protected field.
 */
package com.PelsaTec.VivaldiFourPixels.entities;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * Sprite bound to a Box2D body
 */
public class B2DSprite extends Sprite {

	protected Body body;

	public B2DSprite(Body body) {
		this.body = body;
	}

	public Body getBody() { return body; }
}
