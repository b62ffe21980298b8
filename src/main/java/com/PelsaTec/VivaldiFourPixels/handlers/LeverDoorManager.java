package com.PelsaTec.VivaldiFourPixels.handlers;

import java.util.HashMap;

import com.PelsaTec.VivaldiFourPixels.entities.LeverDoor;

/**
 * Doors opened by a combination of levers
 */
public class LeverDoorManager {

	private HashMap<String, LeverDoor> leverDoors = new HashMap<String, LeverDoor>();

	public void addLeverDoor(String doorName, String password) {
		leverDoors.put(doorName, new LeverDoor(doorName, password));
	}

	/**
	 * Sets one key of a door to its lever's position
	 * @return true if the door's password now matches
	 */
	public boolean setLeverDoorStatus(String doorId, String keyStatusIndex, boolean leverOpened) {
		LeverDoor door = leverDoors.get(doorId);
		door.setKeyStatus(Integer.parseInt(keyStatusIndex), leverOpened ? 1 : 0);
		return door.getIsOpenPassword();
	}
}
