/*
 * A sprite that only adds a visibility flag, which starts false; show and hide set it and canShow
 * reports it.
 */
package com.PelsaTec.VivaldiFourPixels.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class InfoBalloon extends Sprite {
	
	private boolean show;
	
	public InfoBalloon(Texture texture) {
		super(texture);
		show = false;
	}
	
	public void show() { show = true; }
	public void hide() { show = false; }
	public boolean canShow() { return show; }
}
