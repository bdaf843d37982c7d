package com.evveza.boosterpro;

import android.view.View;

/**
 * Listener for uninstall button
 * Shows the uninstall action info and asks for confirmation
 */
class UninstallClickListener implements View.OnClickListener{

	final MainActivity activity;
	
	UninstallClickListener(MainActivity activity) {
		this.activity = activity;
    }
	
	@Override
	public void onClick(View view) {	
		activity.applyActionInfo("uninstal", activity);
		MainActivity.yesButton.setText("CONFIRM");
		MainActivity.powerButton.setImageResource(R.drawable.uninstall_on);
		MainActivity.resetProgressWheels(true);
		MainActivity.initialTab = 4;
	}   
}
