/*
 * Opens the game in a desktop window whose title and size come from the game class's constants.
 */
package com.PelsaTec.VivaldiFourPixels.desktop;

import com.PelsaTec.VivaldiFourPixels.Gam;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(Gam.TITLE);
		config.setWindowedMode(Gam.V_WIDTH, Gam.V_HEIGHT);
		// On the LWJGL3 desktop backend this constructor runs the game loop and returns only once
		// the application closes.
		new Lwjgl3Application(new Gam(new AdBannerStandIn(), true), config);
	}
}
