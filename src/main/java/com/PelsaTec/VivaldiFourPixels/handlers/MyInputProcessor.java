/*
 * Turns libGDX input events into shared static state on MyInput, which the rest of the game reads.
 * Key events set or clear five game keys. Touch events store the first pointer's raw screen
 * position and pressed flag. Up to five pointers are also kept as touch slots in game coordinates.
 * Every handler returns true, so each event counts as handled, and reset() clears keys, both touch
 * slot lists and the cursor.
 */
package com.PelsaTec.VivaldiFourPixels.handlers;

import com.PelsaTec.VivaldiFourPixels.Gam;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;

/**
 * Clase para xerir toda a entrada de información e notificala ao xogo traducida ás accións das teclas e clicks ou taps no Android
 */
public class MyInputProcessor extends InputAdapter implements InputProcessor {

	/**
	 * Transforma as coordenadas da pantalla ás coordenadas do xogo
	 */
	static class InputTransform {
		private static final int appWidth = Gam.V_WIDTH;  
		private static final int appHeight = Gam.V_HEIGHT; 

		/**
		 * Scales linearly from screen pixels to game width; the int product cursorX * appWidth is
		 * formed before the float division.
		 */
		public static float getCursorToModelX(int screenWidth, int cursorX) {
			/*
			 * the basic formula is
			 * formula => (model width * cursor x) / orientation width
			 */
			return (cursorX * appWidth )/ (float)screenWidth;
		}

		/**
		 * Flips the axis so game Y grows upward from the screen bottom: with screen height 480 and
		 * game height 240, cursorY 120 gives (480 - 120) * 240 / 480 = 180.
		 */
		public static float getCursorToModelY(int screenHeight, int cursorY) {
			/*
			 * the basic formula is
			 * formula => (model height * (orientation height - cursor y)) / orientation height
			 */
			return -1 * ((cursorY - screenHeight) * appHeight )/ (float) screenHeight;
		}
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		MyInput.x = x;
		MyInput.y = y;
		return true;
	}

	@Override
	public boolean touchDragged (int x, int y, int pointer) {
		// Only pointer 0 moves the raw cursor, which stays in screen pixels rather than game
		// coordinates.
		if (pointer == 0) {
			MyInput.x = x;
			MyInput.y = y;
		MyInput.down = true;
		}

		// Slots exist for pointers 0 to 4, and higher pointers are not stored.
		if (pointer < 5) {
			// Uses Gam.D_WIDTH and Gam.D_HEIGHT as the screen size for the conversion.
			MyInput.touches.get(pointer).touchX = InputTransform.getCursorToModelX(Gam.D_WIDTH, x);
			MyInput.touches.get(pointer).touchY = InputTransform.getCursorToModelY(Gam.D_HEIGHT, y);
			MyInput.touches.get(pointer).touched = true;
		}

		return true;
	}

	@Override
	public boolean touchDown (int x, int y, int pointer, int button) {
		if (pointer == 0) {
			MyInput.x = x;
			MyInput.y = y;
		MyInput.down = true;
		}

		if (pointer < 5) {
			MyInput.touches.get(pointer).touchX = InputTransform.getCursorToModelX(Gam.D_WIDTH, x);
			MyInput.touches.get(pointer).touchY = InputTransform.getCursorToModelY(Gam.D_HEIGHT, y);
			MyInput.touches.get(pointer).touched = true;
		}
		return true;
	}

	@Override
	public boolean touchUp (int x, int y, int pointer, int button) {		
		if (pointer == 0) {
			MyInput.x = x;
			MyInput.y = y;
		MyInput.down = false;
		}

		// A released slot reads as untouched at the game origin.
		if (pointer < 5) {
			MyInput.touches.get(pointer).touchX = 0;
			MyInput.touches.get(pointer).touchY = 0;
			MyInput.touches.get(pointer).touched = false;
		}
		return true;
	}

	/**
	 * Restablece as teclas, os toques e as coordenadas X e Y
	 */
	public void reset() {
		MyInput.setKey(MyInput.LEFT, false);
		MyInput.setKey(MyInput.RIGHT, false);
		MyInput.setKey(MyInput.JUMP, false);
		MyInput.setKey(MyInput.ACTION, false);

		MyInput.setKey(MyInput.BACK, false);

		// Clears both the current slots and the pTouches slots for all five pointers.
		for (int i = 0; i < 5; i++) {
			MyInput.touches.get(i).touchX = 0;
			MyInput.touches.get(i).touchY = 0;
			MyInput.touches.get(i).touched = false;
			MyInput.pTouches.get(i).touchX = 0;
			MyInput.pTouches.get(i).touchY = 0;
			MyInput.pTouches.get(i).touched = false;
		}

		MyInput.x = 0;
	   	MyInput.y = 0; 
		MyInput.down = false;
	}

	@Override
	public boolean keyDown (int k) {
		if (k == Keys.DPAD_LEFT) {
			MyInput.setKey(MyInput.LEFT, true);
		}
		if (k == Keys.DPAD_RIGHT) {
			MyInput.setKey(MyInput.RIGHT, true);
		}
		if (k == Keys.DPAD_UP) {
			MyInput.setKey(MyInput.JUMP, true);
		}

		if (k == Keys.Z) {
			MyInput.setKey(MyInput.ACTION, true);
		}
		
		// Escape and the Android back key both map to the single BACK key.
		if (k == Keys.ESCAPE || k == Keys.BACK) {
			MyInput.setKey(MyInput.BACK, true);
		}
		return true;
	}

	@Override
	public boolean keyUp (int k) {
        System.out.println("CODIGO: " + k);
		
			// Releases mirror keyDown, so each mapped key clears the same game key it set.
			if (k == Keys.DPAD_LEFT) {
				MyInput.setKey(MyInput.LEFT, false);
			}
			if (k == Keys.DPAD_RIGHT) {
				MyInput.setKey(MyInput.RIGHT, false);
			}
			if (k == Keys.DPAD_UP) {
				MyInput.setKey(MyInput.JUMP, false);
			}
	
			if (k == Keys.Z) {
				MyInput.setKey(MyInput.ACTION, false);
			}
			
			if (k == Keys.ESCAPE || k == Keys.BACK) {
				MyInput.setKey(MyInput.BACK, false);
			}
		return true;
	}
}
