/*
 * Base for the game's screens: each subclass gets the game's SpriteBatch and four cameras at
 * construction, then supplies per-frame update, rendering, input handling and its own dispose.
 */
package com.PelsaTec.VivaldiFourPixels.states;

import com.PelsaTec.VivaldiFourPixels.Gam;
import com.PelsaTec.VivaldiFourPixels.handlers.BoundedCamera;
import com.PelsaTec.VivaldiFourPixels.handlers.GameStateManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class GameState {

	protected GameStateManager gsm;
	protected Gam game;
	
	protected SpriteBatch sb;
	protected BoundedCamera cam;
	protected BoundedCamera b2dcam;
	protected OrthographicCamera hudCam;
	protected OrthographicCamera inGameMenuCam;
	
	/**
	 * Copies each reference only once, so a batch or camera that the game replaces later is not
	 * seen by an existing state.
	 */
	protected GameState(GameStateManager gsm){
		this.gsm = gsm;
		game = gsm.game();
		sb = game.getSpriteBatch();
		cam = game.getCamera();
		b2dcam = game.getB2DCamera();
		hudCam = game.getHUDCamera();
		inGameMenuCam = game.getInGameMenuCamera();
	}
	
	public abstract void update(float delta);
	public abstract void render();
	public abstract void handleInput();
	public abstract void dispose();
}
