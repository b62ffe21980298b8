package com.PelsaTec.VivaldiFourPixels.handlers;

import java.nio.ByteBuffer;

import com.badlogic.gdx.graphics.Pixmap;

/**
 * Copies of what the frame buffer shows
 */
public class ScreenshotFactory {

	/**
	 * @param yDown true for the rows from top to bottom; the frame buffer gives them from bottom to top
	 */
	public static Pixmap getScreenshot(int x, int y, int w, int h, boolean yDown) {
		Pixmap pixmap = Pixmap.createFromFrameBuffer(x, y, w, h);
		if (yDown) {
			ByteBuffer pixels = pixmap.getPixels();
			int rowSize = w * 4;
			byte[] rows = new byte[rowSize * h];
			pixels.get(rows);
			pixels.clear();
			for (int row = h - 1; row >= 0; row--) {
				pixels.put(rows, row * rowSize, rowSize);
			}
			pixels.clear();
		}
		return pixmap;
	}
}
