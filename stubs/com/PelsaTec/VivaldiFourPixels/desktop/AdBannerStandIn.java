/*
 * Stand-in for the ad banner, a host service of the phone that is not rebuilt here:
 * it only prints whether the banner would now be shown or hidden.
 */
package com.PelsaTec.VivaldiFourPixels.desktop;

import com.PelsaTec.VivaldiFourPixels.handlers.IActivityRequestHandler;

public class AdBannerStandIn implements IActivityRequestHandler {
	@Override
	public void showAds(boolean show) {
		System.out.println(show ? "Ad banner shown" : "Ad banner hidden");
	}
}
