package com.PelsaTec.VivaldiFourPixels.handlers;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Animation of texture regions that can be copied, so one sprite can change its play mode alone
 */
public class CustomAnimation extends Animation<TextureRegion> {

	public CustomAnimation(float frameDuration, TextureRegion[] frames, PlayMode playMode) {
		super(frameDuration, frames);
		setPlayMode(playMode);
	}

	public CustomAnimation getClone() {
		return new CustomAnimation(getFrameDuration(), getKeyFrames(), getPlayMode());
	}
}
