/*
 * On click, while ProcessCommands.touchable is false, hides the terminal layout, shows the
 * interstitial ad if one is loaded and ads have not been removed, then shows the action bar;
 * otherwise it does nothing.
 */
package com.evveza.boosterpro.process;

import android.app.Activity;
import android.view.View;

import com.evveza.boosterpro.MainActivity;

final class ShowActionBarListener implements View.OnClickListener{
	
	final Activity activity;
	
	ShowActionBarListener(Activity activity) {
		this.activity = activity;
    }
	
	@Override
	public void onClick(View view) {
		if(!ProcessCommands.touchable) {
			ProcessCommands.terminalLayout.setVisibility(View.GONE);
			if (MainActivity.interstitialAd != null && !ProcessCommands.prefs.getBoolean("removeads", false) && MainActivity.interstitialAd.isAdLoaded()) {
				MainActivity.interstitialAd.show();
			}
			activity.getActionBar().show();
		}
	} 
	
}
