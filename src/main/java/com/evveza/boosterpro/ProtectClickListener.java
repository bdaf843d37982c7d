package com.evveza.boosterpro;

import android.content.SharedPreferences;
import android.view.View;

/**
 * Listener for protect button
 * Shows the protect action info; without pro the button offers an unlock
 */
class ProtectClickListener implements View.OnClickListener{

	final MainActivity activity;
	
	ProtectClickListener(MainActivity activity) {
		this.activity = activity;
    }
	
	@Override
	public void onClick(View view) {
		activity.applyActionInfo("protect", activity); 
    	SharedPreferences prefs = activity.getSharedPreferences("prefs", 0);
    	boolean pro = prefs.getBoolean("pro", false);
    	if(pro){
			MainActivity.yesButton.setText("CONFIRM");
		} else {
			MainActivity.yesButton.setText("UNLOCK");
		}		
		MainActivity.powerButton.setImageResource(R.drawable.dots_orange);
		MainActivity.resetProgressWheels(true);
		MainActivity.initialTab = 7;
	}  
	
}
