/*
 * Keeps static input state for named key slots and for touch pointers 0 to 4, along with a copy of
 * the previous frame, so a fresh press can be told apart from a held one. Callers write keys and
 * touch fields, the query methods compare current against previous state, and update must run once
 * per frame after those queries so the previous copies catch up.
 */
package com.PelsaTec.VivaldiFourPixels.handlers;

import com.badlogic.gdx.math.Rectangle;

import java.util.HashMap;
import java.util.Map;

/**
 * Clase para xerir toda a entrada de información
 */
public class MyInput {
	/**
	 * Slot indexes into keys and pKeys; NUM_KEYS sizes both arrays, so any new slot must stay
	 * below it.
	 */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int JUMP = 2;
	public static final int ACTION = 3;
	public static final int BACK = 4;
	public static final int NUM_KEYS = 5;
	
	/**
	 * Coordenada en X do primeiro punteiro
	 */
	public static int x;
	/**
	 * Coordenada en Y do primeiro punteiro
	 */
	public static int y;
	/**
	 * Indica se o primeiro punteiro está premido agora
	 */
	public static boolean down;
	/**
	 * Indica se o primeiro punteiro estaba premido na actualización anterior
	 */
	public static boolean pdown;
	
	static class TouchInfo {
		public float touchX = 0;
		public float touchY = 0;
		public boolean touched = false;
	}
	
	/**
	 * Keyed by pointer index; isAreaTouched looks up 0 to size-1, so keys must run contiguously
	 * from 0 as create fills them.
	 */
	public static Map<Integer, TouchInfo> touches = new HashMap<Integer, TouchInfo>();
	public static Map<Integer, TouchInfo> pTouches = new HashMap<Integer, TouchInfo>();

	public static boolean[] keys;
	public static boolean[] pKeys;

	/**
	 * Inicia o control dos toques
	 */
	public static void create() {
		for (int i = 0; i < 5; i++) {
			touches.put(i, new TouchInfo());    
			pTouches.put(i, new TouchInfo());
		}
	}

	static {
		keys = new boolean[NUM_KEYS];
		pKeys = new boolean[NUM_KEYS];
	}
	
	public static void update() {
		pdown = down;
		// copy the touch state so the previous frame is kept apart from the current one
		for (Map.Entry<Integer, TouchInfo> entry : touches.entrySet()) {
			TouchInfo previous = pTouches.get(entry.getKey());
			// A missing or shared TouchInfo is replaced so later writes to touches cannot also
			// change pTouches and hide every new touch.
			if (previous == null || previous == entry.getValue()) {
				previous = new TouchInfo();
				pTouches.put(entry.getKey(), previous);
			}
			previous.touchX = entry.getValue().touchX;
			previous.touchY = entry.getValue().touchY;
			previous.touched = entry.getValue().touched;
		}
		for (int i = 0; i < NUM_KEYS; i++) {
			pKeys[i] = keys[i];
		}
	}
	
	public static boolean isDown() { return down; } 
	public static boolean isPressed() { return (down && !pdown); }
	public static boolean isReleased() { return (!down && pdown); }

	public static void setKey(int i, boolean b) { keys[i] = b; }

	public static boolean isDown(int i) { return keys[i]; }
	
	/**
	 * True for one update cycle only: keys[JUMP] true and pKeys[JUMP] false until update copies
	 * it.
	 */
	public static boolean isPressed(int i) { return (keys[i] && !pKeys[i]); }
	
	
	public static boolean isAreaTouched(int x, int y, int width, int height) {
		for (int i = 0;i < touches.size(); i++) {
			// Counts only a new touch: up in the previous frame, down now.
			if (pTouches.get(i).touched == false && touches.get(i).touched == true) {
				// Edges are inclusive: x=10, width=20 accepts touchX from 10 to 30.
				if (touches.get(i).touchX >= x && touches.get(i).touchX <= x + width
				&& touches.get(i).touchY >= y && touches.get(i).touchY <= y + height) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isAreaTouched(Rectangle rect) {
		for (int i = 0;i < touches.size(); i++) {
			// Any held touch counts here, so this stays true while a finger rests inside the
			// rectangle.
			if (touches.get(i).touched == true) {
				if (touches.get(i).touchX >= rect.x && touches.get(i).touchX <= rect.x + rect.width
				&& touches.get(i).touchY >= rect.y && touches.get(i).touchY <= rect.y + rect.height) {
					return true;
				}	
			}
		}
		return false;
	}


	public static void setDeltaX(float deltaX) {
	}
}
