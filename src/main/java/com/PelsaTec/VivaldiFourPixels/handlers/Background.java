package com.PelsaTec.VivaldiFourPixels.handlers;

import com.PelsaTec.VivaldiFourPixels.Gam;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Picture repeated to fill the view, moving with a camera by its scale (parallax) and by its vector over time
 */
public class Background {

	private TextureRegion image;
	private OrthographicCamera gameCam;
	private float scale;
	private int numDrawX;
	private int numDrawY;
	private float x;
	private float y;
	private float dx;
	private float dy;

	public Background(TextureRegion image, OrthographicCamera gameCam, float scale) {
		this(image, gameCam, scale, Gam.V_WIDTH / image.getRegionWidth() + 2, Gam.V_HEIGHT / image.getRegionHeight() + 2);
	}

	/**
	 * numDrawX and numDrawY: how many copies of the picture are drawn across and down
	 */
	public Background(TextureRegion image, OrthographicCamera gameCam, float scale, int numDrawX, int numDrawY) {
		this.image = image;
		this.gameCam = gameCam;
		this.scale = scale;
		this.numDrawX = numDrawX;
		this.numDrawY = numDrawY;
	}

	public void setVector(float dx, float dy) {
		this.dx = dx;
		this.dy = dy;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void update(float dt) {
		x += dx * dt;
		y += dy * dt;
	}

	public void render(SpriteBatch sb) {
		float width = image.getRegionWidth();
		float height = image.getRegionHeight();
		// the first copy starts at or left of (below) the view's edge
		float startX = (x - (gameCam.position.x - gameCam.viewportWidth / 2) * scale) % width;
		float startY = (y - (gameCam.position.y - gameCam.viewportHeight / 2) * scale) % height;
		if (startX > 0) startX -= width;
		if (startY > 0) startY -= height;
		sb.begin();
		for (int row = 0; row < numDrawY; row++) {
			for (int col = 0; col < numDrawX; col++) {
				sb.draw(image, startX + col * width, startY + row * height);
			}
		}
		sb.end();
	}
}
