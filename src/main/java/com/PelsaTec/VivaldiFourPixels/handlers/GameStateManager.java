package com.PelsaTec.VivaldiFourPixels.handlers;

import com.PelsaTec.VivaldiFourPixels.Gam;
import com.PelsaTec.VivaldiFourPixels.states.GameState;
import com.PelsaTec.VivaldiFourPixels.states.LevelSelect;
import com.PelsaTec.VivaldiFourPixels.states.Menu;
import com.PelsaTec.VivaldiFourPixels.states.Play;
import com.badlogic.gdx.utils.Array;

/**
 * Runs the current screen of the game and changes it
 */
public class GameStateManager {

	public static final int MENU = 1;
	public static final int PLAY = 2;
	public static final int LEVEL_SELECT = 3;

	private Gam game;
	private GameState state;
	// the states left, disposed once the frame's update is done with them
	private Array<GameState> left = new Array<GameState>();

	public GameStateManager(Gam game) {
		this.game = game;
		// state is still null here, so nothing is queued for disposal.
		setState(MENU);
	}

	public Gam game() { return game; }

	public void update(float dt) {
		state.update(dt);
		// Disposed only here, after update returns: a state may call setState during its own
		// update, and disposing it at once would free what that update is still using.
		for (GameState s : left) s.dispose();
		left.clear();
	}

	public void render() {
		state.render();
	}

	/**
	 * Leaves the current state for a new one: 1 the menu, 2 a level, 3 the level select
	 */
	public void setState(int newState) {
		if (state != null) left.add(state);
		if (newState == MENU) state = new Menu(this);
		else if (newState == PLAY) state = new Play(this);
		else if (newState == LEVEL_SELECT) state = new LevelSelect(this);
	}
}
