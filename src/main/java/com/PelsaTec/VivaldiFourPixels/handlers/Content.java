package com.PelsaTec.VivaldiFourPixels.handlers;

import java.util.HashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Resource manager: textures, animations, sounds and music under the name of their file,
 * plus the chosen language and the level scores
 */
public class Content {

	private static final String SCORES = "VivaldiFourPixels";
	private static String language = "en_";

	private HashMap<String, Texture> textures = new HashMap<String, Texture>();
	private HashMap<String, CustomAnimation> animations = new HashMap<String, CustomAnimation>();
	private HashMap<String, Sound> sounds = new HashMap<String, Sound>();
	private HashMap<String, Music> music = new HashMap<String, Music>();

	/**
	 * The key of a file: its name without folder and extension
	 */
	private static String key(String path) {
		return path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
	}

	public void loadTexture(String path) {
		textures.put(key(path), new Texture(Gdx.files.internal(path)));
	}

	public Texture getTexture(String key) { return textures.get(key); }

	public void loadSound(String path) {
		sounds.put(key(path), Gdx.audio.newSound(Gdx.files.internal(path)));
	}

	public Sound getSound(String key) { return sounds.get(key); }

	public void loadMusic(String path) {
		music.put(key(path), Gdx.audio.newMusic(Gdx.files.internal(path)));
	}

	public Music getMusic(String key) { return music.get(key); }

	public void loadAnim(String key, String textureKey, float frameDuration, int frameWidth, int frameHeight, int first, int last) {
		loadAnim(key, textureKey, frameDuration, frameWidth, frameHeight, first, last, false);
	}

	/**
	 * Keeps the frames first..last; loop is for the animations that must keep cycling
	 */
	public void loadAnim(String key, String textureKey, float frameDuration, int frameWidth, int frameHeight, int first, int last, boolean loop) {
		int[] frames = new int[last - first + 1];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = first + i;
		}
		loadAnim(key, textureKey, frameDuration, frameWidth, frameHeight, frames, loop ? PlayMode.LOOP : PlayMode.NORMAL);
	}

	public void loadAnim(String key, String textureKey, float frameDuration, int frameWidth, int frameHeight, int[] frames) {
		loadAnim(key, textureKey, frameDuration, frameWidth, frameHeight, frames, PlayMode.NORMAL);
	}

	/**
	 * Cuts the texture in cells numbered from 1, left to right and row after row, and keeps the listed ones
	 */
	private void loadAnim(String key, String textureKey, float frameDuration, int frameWidth, int frameHeight, int[] frames, PlayMode playMode) {
		TextureRegion[][] cells = TextureRegion.split(getTexture(textureKey), frameWidth, frameHeight);
		int columns = cells[0].length;
		TextureRegion[] regions = new TextureRegion[frames.length];
		for (int i = 0; i < frames.length; i++) {
			regions[i] = cells[(frames[i] - 1) / columns][(frames[i] - 1) % columns];
		}
		animations.put(key, new CustomAnimation(frameDuration, regions, playMode));
	}

	public CustomAnimation getAnimation(String key) { return animations.get(key); }

	/**
	 * Stops the sounds and the ambient loops, so nothing plays on after a level
	 */
	public void stopAllSoundFx() {
		for (Sound s : sounds.values()) s.stop();
		for (Music m : music.values()) m.stop();
	}

	public void removeAll() {
		for (Texture t : textures.values()) t.dispose();
		for (Sound s : sounds.values()) s.dispose();
		for (Music m : music.values()) m.dispose();
		textures.clear();
		animations.clear();
		sounds.clear();
		music.clear();
	}

	public static String getLanguage() { return language; }
	public static void setLanguage(String prefix) { language = prefix; }

	private static Preferences scores() {
		return Gdx.app.getPreferences(SCORES);
	}

	/**
	 * Keeps the stars of a finished level, 0 to 3 from the share of notes collected, if better than before
	 */
	public static void writeLevelScore(int levelIndex, String theme, int collected, int total) {
		int stars = (total == 0) ? 3 : collected * 3 / total;
		if (stars > readLevelScore(levelIndex, theme)) {
			scores().putInteger(theme + levelIndex, stars);
			scores().flush();
		}
	}

	/**
	 * @return the stars of the level, or -1 if it was never finished
	 */
	public static int readLevelScore(int levelIndex, String theme) {
		return scores().getInteger(theme + levelIndex, -1);
	}

	public static int readCompleteLevelsScore(int numLevels, String theme) {
		int total = 0;
		for (int i = 0; i < numLevels; i++) {
			total += Math.max(0, readLevelScore(i, theme));
		}
		return total;
	}
}
