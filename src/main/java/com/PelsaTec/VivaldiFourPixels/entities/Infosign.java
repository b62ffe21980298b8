/*
 * A sprite tied to a Box2D body that draws the given texture for an info sign. It also keeps a
 * name and a show flag that starts false, which show and hide toggle and canShow reports.
 */
package com.PelsaTec.VivaldiFourPixels.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;

public class Infosign extends B2DSprite {
	
	public static float tileSize = 64f;

	private boolean show = false;
	private String infoName = "";
	
	public Infosign(Body body, Texture texture, String infoName) {
		super(body);
		// Wraps the texture in a new Sprite and copies that sprite's settings onto this one
		// through Sprite.set.
		super.set(new Sprite(texture));
		this.infoName = infoName;
	}
	
	public void show() { show = true; }
	public void hide() { show = false; }
	public boolean canShow() { return show; }
	public String getInfoName() { return infoName; }
}
