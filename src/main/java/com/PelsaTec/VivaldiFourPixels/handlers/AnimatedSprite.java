/*
 * Shows the animation frame for an elapsed time that update advances only while playing. Each draw
 * call picks the region and applies the horizontal flip, overwriting any region or flip set
 * elsewhere.
 */
package com.PelsaTec.VivaldiFourPixels.handlers;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Sprite that shows the frames of an animation as its time goes on
 */
public class AnimatedSprite extends Sprite {

	private CustomAnimation animation;
	private String animationName = "";
	private float time = 0;
	private boolean playing = true;
	private boolean flipped = false;

	public AnimatedSprite(CustomAnimation animation) {
		super(animation.getKeyFrames()[0]);
		this.animation = animation;
	}

	public void update(float dt) {
		if (playing) time += dt;
	}

	@Override
	public void draw(Batch batch) {
		// The frame follows the animation's play mode. With 0.1 s frames, time 0.25 gives index 2,
		// the third frame; past the end, normal mode holds the last frame.
		setRegion(animation.getKeyFrame(time));
		setFlip(flipped, false);
		super.draw(batch);
	}

	public void play() { playing = true; }
	public void stop() { playing = false; }
	public void playFlipped(boolean flipped) { this.flipped = flipped; }
	public void setTime(float time) { this.time = time; }

	public CustomAnimation getAnimation() { return animation; }

	/**
	 * Changes the animation, from its first frame
	 */
	public void setAnimation(CustomAnimation animation) {
		this.animation = animation;
		time = 0;
	}

	public void setAnimationName(String name) { animationName = name; }
	/**
	 * Compares only the stored label, ignoring time and the playing flag; setAnimation leaves the
	 * label unchanged.
	 */
	public boolean isAnimationPlaying(String name) { return animationName.equals(name); }
}
