/*
 * Door unlocked by levers, with a password given as integers separated by semicolons; it opens
 * when every lever status matches its entry.
 */
package com.PelsaTec.VivaldiFourPixels.entities;

import java.util.ArrayList;

public class LeverDoor {
	
	private ArrayList<Integer> password = new ArrayList<Integer>();
	private ArrayList<Integer> keyStatus = new ArrayList<Integer>();
	private String doorName;
	
	public LeverDoor(String doorName, String password) {
		this.doorName = doorName;
		String[] separated = password.split(";");
		// Each entry also gets a lever status of 0, so "1;0;1" starts closed with statuses
		// [0,0,0].
		for (int i=0;i<separated.length;i++) {
			this.password.add(Integer.parseInt(separated[i]));
			this.keyStatus.add(0);
		}
	}
	
	public void setKeyStatus(int keyStatusIndex, int status) {
		keyStatus.set(keyStatusIndex, status);
	}
	
	public Boolean getIsOpenPassword() {
		for (int i=0;i<password.size();i++) {
			if (password.get(i) != keyStatus.get(i)) return false;
		}
		return true;
	}
	
	public String getDoorName() { return doorName; }
}
