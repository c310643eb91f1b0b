// Stand-in for the ad network's AdView (not rebuilt here): a plain Android View that takes the
// banner's size and shows no ad; loadAd asks no network for anything.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private final AdSize adSize;

	public AdView (Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
	}

	public void loadAd (AdRequest request) {
	}

	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
	}
}
