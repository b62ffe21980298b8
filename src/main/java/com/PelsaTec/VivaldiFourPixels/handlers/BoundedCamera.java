/*
 * Keeps an orthographic camera's view inside a rectangle: setPosition clamps the centre so half
 * the viewport fits within each pair of bounds, and until setBounds is called the infinite
 * defaults let any position through.
 */
package com.PelsaTec.VivaldiFourPixels.handlers;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Camera whose view stays inside the bounds, once they are set
 */
public class BoundedCamera extends OrthographicCamera {

	private float xmin = Float.NEGATIVE_INFINITY;
	private float xmax = Float.POSITIVE_INFINITY;
	private float ymin = Float.NEGATIVE_INFINITY;
	private float ymax = Float.POSITIVE_INFINITY;

	public void setBounds(float xmin, float xmax, float ymin, float ymax) {
		this.xmin = xmin;
		this.xmax = xmax;
		this.ymin = ymin;
		this.ymax = ymax;
	}

	public void setPosition(float x, float y, float z) {
		position.set(x, y, z);
		// Xmin 0, xmax 1000 and width 320 keep x in 160..840; with a narrower range the max check
		// runs last and wins. Call update afterwards to rebuild the matrices.
		if (position.x < xmin + viewportWidth / 2) position.x = xmin + viewportWidth / 2;
		if (position.x > xmax - viewportWidth / 2) position.x = xmax - viewportWidth / 2;
		if (position.y < ymin + viewportHeight / 2) position.y = ymin + viewportHeight / 2;
		if (position.y > ymax - viewportHeight / 2) position.y = ymax - viewportHeight / 2;
	}
}
