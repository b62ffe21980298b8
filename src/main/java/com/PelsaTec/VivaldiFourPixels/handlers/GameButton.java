/*
 * Draws a region centred on a point and, on each update where MyInput reports a press, unprojects
 * the pointer's screen position through the camera into world units and compares it with half the
 * region's size on each axis.
 */
package com.PelsaTec.VivaldiFourPixels.handlers;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

/**
 * Button placed by its centre, clicked when the first pointer goes down on it
 */
public class GameButton {

	private TextureRegion region;
	private float x;
	private float y;
	private OrthographicCamera cam;
	private Vector3 touch = new Vector3();
	private boolean clicked = false;

	public GameButton(TextureRegion region, float x, float y, OrthographicCamera cam) {
		this.region = region;
		this.x = x;
		this.y = y;
		this.cam = cam;
	}

	public void update(float dt) {
		// Cleared every update, so a click is seen for one update only; update must run before
		// isClicked.
		clicked = false;
		if (MyInput.isPressed()) {
			touch.set(MyInput.x, MyInput.y, 0);
			cam.unproject(touch);
			// Centre (100, 50) with a 40x20 region accepts x 80..120 and y 40..60, edges included.
			clicked = Math.abs(touch.x - x) <= region.getRegionWidth() / 2f
				&& Math.abs(touch.y - y) <= region.getRegionHeight() / 2f;
		}
	}

	public boolean isClicked() { return clicked; }

	public void render(SpriteBatch sb) {
		sb.begin();
		sb.draw(region, x - region.getRegionWidth() / 2f, y - region.getRegionHeight() / 2f);
		sb.end();
	}
}
