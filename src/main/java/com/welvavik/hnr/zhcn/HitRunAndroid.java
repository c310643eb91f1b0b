/*
 * Android activity that shows the HitRunGame view full-screen and places a banner ad over its
 * top-right corner inside a RelativeLayout. The activity registers itself as the game's event
 * listener, and the game's ShowView and HideView events switch the banner's visibility. The banner
 * starts hidden.
 */
package com.welvavik.hnr.zhcn;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.dorveto.game.hitrun.AndroidEventArgs;
import com.dorveto.game.hitrun.AndroidEventListener;
import com.dorveto.game.hitrun.Enums;
import com.dorveto.game.hitrun.HitRunGame;

public class HitRunAndroid extends AndroidApplication implements AndroidEventListener
{
	private HitRunGame _game = null;
	private View adView;
	private AdView mAdView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		RelativeLayout layout = new RelativeLayout(this);
		
		// Window features must be requested before setContentView, which is called at the end of
		// this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		_game = new HitRunGame();
		_game.AddAndroidEventListener(this);
		View gameView = initializeForView(_game);
		
		layout.addView(gameView);
		
		// adView holds the wrapper layout rather than the AdView itself, and the wrapper is what
		// gets shown or hidden.
		adView = initView();
		adView.setVisibility(View.INVISIBLE);
		
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		// Added after the game view, so it is drawn on top of it.
		layout.addView(adView, rlp);
		setContentView(layout);
	}
	
	View initView()
	{
		
		// The horizontal wrapper holds the banner so it can be positioned and toggled as a single
		// unit.
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		
		// Create the adView
		mAdView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");

		// Start loading the ad in the background.
		mAdView.loadAd(new AdRequest());
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		
		layout.addView(mAdView, lp);
		
		return layout;
	}

	@Override
	public void EventTriggered(AndroidEventArgs e) 
	{
		// Event codes other than these two are ignored.
		switch(e.EventCode)
		{
		// hide the ad banner
		case Enums.EventCode.HideView:
			// The change is posted to the UI thread because Android views may only be changed from
			// that thread.
			runOnUiThread(new Runnable() {
		        public void run() {
		            adView.setVisibility(View.INVISIBLE);
		        }
		    });
			
			break;
			
		// show the ad banner
		case Enums.EventCode.ShowView:
			runOnUiThread(new Runnable() {
		        public void run() {
		            adView.setVisibility(View.VISIBLE);
		        }
		    });
			
			break;
		}
	}
}
