package com.PelsaTec.VivaldiFourPixels.handlers;

/**
 * Requests that the game sends to the platform that runs it
 */
public interface IActivityRequestHandler {
	public void showAds(boolean show);
}
