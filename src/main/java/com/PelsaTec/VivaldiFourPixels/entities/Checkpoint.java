/*
 * A checkpoint sprite bound to a body; getCheckpoint swaps in the waving animation from the shared
 * resources and starts it playing.
 */
package com.PelsaTec.VivaldiFourPixels.entities;

import com.PelsaTec.VivaldiFourPixels.Gam;
import com.PelsaTec.VivaldiFourPixels.handlers.CustomAnimation;
import com.badlogic.gdx.physics.box2d.Body;

public class Checkpoint extends B2DAnimatedSprite {

	public static final float tileSize = 64f;
	
	public Checkpoint(Body body, CustomAnimation animation) {
		super(body, animation);
	}
	
	public void getCheckpoint() {
		setAnimation(Gam.res.getAnimation("checkpointwaving"));
		play();
	}
	
}
