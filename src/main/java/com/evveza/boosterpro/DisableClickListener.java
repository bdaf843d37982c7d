package com.evveza.boosterpro;

import android.view.View;

/**
 * Listener for disable button
 * Shows the disable action info and asks for confirmation
 */
class DisableClickListener implements View.OnClickListener{
	
	final MainActivity activity;
	
	DisableClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.applyActionInfo("disable", activity);		
		MainActivity.yesButton.setText("CONFIRM");
		MainActivity.powerButton.setImageResource(R.drawable.disable_on);
		MainActivity.resetProgressWheels(true);
		MainActivity.initialTab = 6;
	} 
	
}
