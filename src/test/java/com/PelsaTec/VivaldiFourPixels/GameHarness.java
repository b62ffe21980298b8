package com.PelsaTec.VivaldiFourPixels;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;
import java.nio.IntBuffer;

import com.PelsaTec.VivaldiFourPixels.handlers.Content;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * Runs the game on libGDX's headless backend, frame by frame, with an 800x480 screen whose GL does nothing
 */
public class GameHarness {

	private static InputProcessor processor;
	public static Gam game;

	public static Gam start() {
		// Only the first start builds the backend and the GL, screen and input mocks; later starts
		// reuse them and only reset the preferences and the game.
		if (Gdx.app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			// -1 keeps the headless loop from rendering, so frames advance only through frames().
			config.updatesPerSecond = -1;
			new HeadlessApplication(new ApplicationAdapter() {}, config);

			GL20 gl = mock(GL20.class);
			// Nonzero handles, so shaders and programs count as created.
			when(gl.glCreateShader(anyInt())).thenReturn(1);
			when(gl.glCreateProgram()).thenReturn(1);
			// a texture has a handle until it is disposed
			when(gl.glGenTexture()).thenReturn(1);
			// Compile and link report success, so the game's shaders build with no real GL.
			doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
			doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
			Gdx.gl = Gdx.gl20 = gl;

			Graphics graphics = mock(Graphics.class);
			when(graphics.getWidth()).thenReturn(800);
			when(graphics.getHeight()).thenReturn(480);
			when(graphics.getBackBufferWidth()).thenReturn(800);
			when(graphics.getBackBufferHeight()).thenReturn(480);
			when(graphics.getGL20()).thenReturn(gl);
			// the level select's stage acts by the frame time
			when(graphics.getDeltaTime()).thenReturn(Gam.STEP);
			Gdx.graphics = graphics;

			Input input = mock(Input.class);
			// Keeps whatever processor the current screen installs, so the input helpers below
			// send events straight to it.
			doAnswer(i -> processor = i.getArgument(0)).when(input).setInputProcessor(any());
			when(input.getInputProcessor()).thenAnswer(i -> processor);
			// the gesture detector measures a fling's speed by the events' times
			when(input.getCurrentEventTime()).thenAnswer(i -> TimeUtils.nanoTime());
			Gdx.input = input;
		}
		// Cleared so scores saved by an earlier test unlock nothing here.
		Gdx.app.getPreferences("VivaldiFourPixels").clear();
		Content.setLanguage("en_");
		game = new Gam(show -> {}, false);
		game.create();
		frames(2);
		return game;
	}

	public static void frames(int n) {
		for (int i = 0; i < n; i++) game.render();
	}

	/** A mouse click at screen pixels, y downwards */
	public static void click(int x, int y) {
		// Frames after both touchDown and touchUp, so the screen sees the press and the release as
		// separate frames.
		processor.touchDown(x, y, 0, 0);
		frames(3);
		processor.touchUp(x, y, 0, 0);
		frames(3);
	}

	/** A mouse drag at screen pixels along y, a frame a step */
	public static void drag(int fromX, int toX, int y) {
		processor.touchDown(fromX, y, 0, 0);
		for (int i = 1; i <= 8; i++) {
			// Multiplies before dividing: drag(700, 300, 240) moves to 650, 600 and on to 300.
			processor.touchDragged(fromX + (toX - fromX) * i / 8, y, 0);
			frames(1);
		}
		// No frames follow the release; the caller runs them.
		processor.touchUp(toX, y, 0, 0);
	}

	public static void press(int key) {
		processor.keyDown(key);
		frames(2);
		processor.keyUp(key);
		frames(2);
	}

	public static void keyDown(int key) { processor.keyDown(key); }
	public static void keyUp(int key) { processor.keyUp(key); }

	/** Clicks play on the menu, then the level button in the given column and row of the spring table */
	public static void openLevel(int column, int row) {
		// The menu's play button.
		click(522, 406);
		frames(2);
		// Buttons lie 200 px apart across and 120 px down: column 1, row 1 is (300, 180).
		click(100 + 200 * column, 60 + 120 * row);
	}

	public static Object state() {
		// The private field gsm of the game, then its field state.
		return get(get(game, "gsm"), "state");
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object owner, String name) {
		try {
			// getDeclaredField finds only fields declared in the owner's own class, not inherited
			// ones.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			// A missing field fails the test rather than returning null.
			throw new AssertionError(e);
		}
	}

	/** Moves a body to a point in metres, at rest, and lets the world see it */
	public static void teleport(Body body, float x, float y) {
		body.setTransform(x, y, 0);
		body.setLinearVelocity(0, 0);
		frames(3);
	}
}
