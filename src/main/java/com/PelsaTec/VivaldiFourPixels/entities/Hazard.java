/*
 * A hazard sprite that adds nothing to the body and animation handling it inherits.
 */
package com.PelsaTec.VivaldiFourPixels.entities;

import com.PelsaTec.VivaldiFourPixels.handlers.CustomAnimation;
import com.badlogic.gdx.physics.box2d.Body;

public class Hazard extends B2DAnimatedSprite {
	
	public static final float tileSize = 64f;
	
	public Hazard(Body body, CustomAnimation animation) {
		super(body, animation);
	}
	
}
