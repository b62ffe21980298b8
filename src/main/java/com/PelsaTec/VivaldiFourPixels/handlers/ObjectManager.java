/*
 * Holds interactive game objects in per-type containers, along with a fixed table of enemy sizes.
 * Named objects such as signs, balloons, doors, levers, elevators, checkpoints and platforms sit
 * in string-keyed maps, while hazards, collectables and enemies sit in ordered lists, and animated
 * tiles are split into foreground and background maps. The constructor builds every container
 * empty and fills only the size table. Everything else is filled through the getters, which hand
 * out the manager's own containers.
 */
package com.PelsaTec.VivaldiFourPixels.handlers;

import com.PelsaTec.VivaldiFourPixels.entities.Checkpoint;
import com.PelsaTec.VivaldiFourPixels.entities.Collectable;
import com.PelsaTec.VivaldiFourPixels.entities.Door;
import com.PelsaTec.VivaldiFourPixels.entities.DoorLever;
import com.PelsaTec.VivaldiFourPixels.entities.Elevator;
import com.PelsaTec.VivaldiFourPixels.entities.ElevatorLever;
import com.PelsaTec.VivaldiFourPixels.entities.Enemies;
import com.PelsaTec.VivaldiFourPixels.entities.FallingPlatform;
import com.PelsaTec.VivaldiFourPixels.entities.Hazard;
import com.PelsaTec.VivaldiFourPixels.entities.InfoBalloon;
import com.PelsaTec.VivaldiFourPixels.entities.Infosign;
import com.PelsaTec.VivaldiFourPixels.entities.MovingPlatform;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

public class ObjectManager {
	/**
	 * Width and height pairs that only the constructor reads, so changing them afterwards leaves
	 * the size maps as they were; bears and lions share 27 by 16.
	 */
	private float COYOTE_WIDTH = 18, COYOTE_HEIGHT = 12;
	private float WOLF_WIDTH = 23, WOLF_HEIGHT = 15;
	private float BEAR_WIDTH = 27, BEAR_HEIGHT = 16;
	private float LION_WIDTH = 27, LION_HEIGHT = 16;
	
	/**
	 * In these name-keyed maps, putting an object under a name already present replaces the
	 * earlier one, so each name holds at most one object per map.
	 */
	private HashMap<String, Infosign> infosigns;
	private HashMap<String, InfoBalloon> infoballoons;
	private HashMap<String, Door> doors;
	private HashMap<String, DoorLever> doorLevers;
	private HashMap<String, Elevator> elevators;
	private HashMap<String, ElevatorLever> elevatorLevers;
	private HashMap<String, Checkpoint> checkpoints;
	private HashMap<String, MovingPlatform> movingPlatforms;
	private HashMap<String, FallingPlatform> fallingPlatforms;
	/**
	 * These libGDX Arrays keep insertion order and accept duplicates, unlike the name-keyed maps
	 * above.
	 */
	private Array<Hazard> hazards;
	private Array<Collectable> collectables;
	private Array<Enemies> enemies;
	private HashMap<String, AnimatedSprite> animatedTilesForeground;
	private HashMap<String, AnimatedSprite> animatedTilesBackground;
	
	/**
	 * Enemy name to size, filled with nine names in the constructor; lookups need the exact
	 * lower-case spelling used there.
	 */
	private HashMap<String, Float> enemiesSizeWidth;
	private HashMap<String, Float> enemiesSizeHeight;
	
	public ObjectManager() {
		this.infosigns = new HashMap<String, Infosign>();
		this.infoballoons = new HashMap<String, InfoBalloon>();
		this.doors = new HashMap<String, Door>();
		this.doorLevers = new HashMap<String, DoorLever>();
		this.elevators = new HashMap<String, Elevator>();
		this.elevatorLevers = new HashMap<String, ElevatorLever>();
		this.checkpoints = new HashMap<String, Checkpoint>();
		this.movingPlatforms = new HashMap<String, MovingPlatform>();
		this.fallingPlatforms = new HashMap<String, FallingPlatform>();
		this.hazards = new Array<Hazard>();
		this.collectables = new Array<Collectable>();
		this.enemies = new Array<Enemies>();
		this.animatedTilesForeground = new HashMap<String, AnimatedSprite>();
		this.animatedTilesBackground = new HashMap<String, AnimatedSprite>();
		this.enemiesSizeWidth = new HashMap<String, Float>();
		this.enemiesSizeHeight = new HashMap<String, Float>();
		
		this.enemiesSizeWidth.put("polarbear", BEAR_WIDTH);
		this.enemiesSizeHeight.put("polarbear", BEAR_HEIGHT);
		this.enemiesSizeWidth.put("brownbear", BEAR_WIDTH);
		this.enemiesSizeHeight.put("brownbear", BEAR_HEIGHT);
		this.enemiesSizeWidth.put("blackbear", BEAR_WIDTH);
		this.enemiesSizeHeight.put("blackbear", BEAR_HEIGHT);
		this.enemiesSizeWidth.put("grizzlybear", BEAR_WIDTH);
		this.enemiesSizeHeight.put("grizzlybear", BEAR_HEIGHT);
		
		this.enemiesSizeWidth.put("blackwolf", WOLF_WIDTH);
		this.enemiesSizeHeight.put("blackwolf", WOLF_HEIGHT);
		this.enemiesSizeWidth.put("graywolf", WOLF_WIDTH);
		this.enemiesSizeHeight.put("graywolf", WOLF_HEIGHT);
		
		this.enemiesSizeWidth.put("coyote", COYOTE_WIDTH);
		this.enemiesSizeHeight.put("coyote", COYOTE_HEIGHT);
		
		this.enemiesSizeWidth.put("africanlion", LION_WIDTH);
		this.enemiesSizeHeight.put("africanlion", LION_HEIGHT);
		this.enemiesSizeWidth.put("snowlion", LION_WIDTH);
		this.enemiesSizeHeight.put("snowlion", LION_HEIGHT);
	}

	/**
	 * Returns the live map rather than a copy, so entries a caller adds or removes are seen by
	 * every other user of this manager; each getter below works the same way.
	 */
	public HashMap<String, Infosign> getInfosigns() {
		return infosigns;
	}

	public HashMap<String, InfoBalloon> getInfoballoons() {
		return infoballoons;
	}

	public HashMap<String, Door> getDoors() {
		return doors;
	}

	public HashMap<String, DoorLever> getDoorLevers() {
		return doorLevers;
	}

	public HashMap<String, Elevator> getElevators() {
		return elevators;
	}

	public HashMap<String, ElevatorLever> getElevatorLevers() {
		return elevatorLevers;
	}

	public HashMap<String, Checkpoint> getCheckpoints() {
		return checkpoints;
	}

	public HashMap<String, MovingPlatform> getMovingPlatforms() {
		return movingPlatforms;
	}

	public HashMap<String, FallingPlatform> getFallingPlatforms() {
		return fallingPlatforms;
	}

	public Array<Hazard> getHazards() {
		return hazards;
	}

	public Array<Collectable> getCollectables() {
		return collectables;
	}

	public Array<Enemies> getEnemies() {
		return enemies;
	}

	public HashMap<String, AnimatedSprite> getAnimatedTilesForeground() {
		return animatedTilesForeground;
	}

	public HashMap<String, AnimatedSprite> getAnimatedTilesBackground() {
		return animatedTilesBackground;
	}
	
	/**
	 * Looks up the width and unboxes it, so "graywolf" gives 23; for a name not in the table, get
	 * returns null and the unboxing throws NullPointerException.
	 */
	public float getEnemyWidth(String enemy) {
		return enemiesSizeWidth.get(enemy);
	}
	
	/**
	 * Same lookup for height, so "coyote" gives 12, with the same exception for unknown names.
	 */
	public float getEnemyHeight(String enemy) {
		return enemiesSizeHeight.get(enemy);
	}

}
