package com.PelsaTec.VivaldiFourPixels.handlers;

import com.badlogic.gdx.input.GestureDetector;

/**
 * Turns a fling into a move left, right, up or down, by its larger axis
 */
public class SimpleDirectionGestureDetector extends GestureDetector {

	public interface DirectionListener {
		void onLeft();
		void onRight();
		void onUp();
		void onDown();
	}

	public SimpleDirectionGestureDetector(final DirectionListener directionListener) {
		super(new GestureAdapter() {
			@Override
			public boolean fling(float velocityX, float velocityY, int button) {
				if (Math.abs(velocityX) > Math.abs(velocityY)) {
					if (velocityX > 0) directionListener.onRight();
					else directionListener.onLeft();
				} else {
					// screen y grows downwards
					if (velocityY > 0) directionListener.onDown();
					else directionListener.onUp();
				}
				return true;
			}
		});
	}
}
