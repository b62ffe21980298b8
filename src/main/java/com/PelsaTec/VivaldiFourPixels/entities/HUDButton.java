/*
 * A HUD button sprite drawn partly transparent, at 60 percent alpha.
 */
package com.PelsaTec.VivaldiFourPixels.entities;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class HUDButton extends Sprite {

	public HUDButton(TextureRegion texR) {
		super(texR);
		setAlpha(0.6f);
	}
	
}
