// Stand-in for the ad network's AdSize (its SDK is not served, and ads are not rebuilt here):
// only the banner size that HitRunAndroid asks for, in dp.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize (int width, int height) {
		this.width = width;
		this.height = height;
	}
}
