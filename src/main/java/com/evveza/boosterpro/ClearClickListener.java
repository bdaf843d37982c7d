package com.evveza.boosterpro;

import android.view.View;

/**
 * Listener for the clear choice
 * Shows the clear or restart action info and asks for confirmation
 */
class ClearClickListener implements View.OnClickListener{
	
	final MainActivity activity;
	
	ClearClickListener(MainActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public void onClick(View view) {	
		if(b.f.a.a_2.b()){
			activity.applyActionInfo("clear", activity);
		} else {
			activity.applyActionInfo("restart", activity);
		}
		MainActivity.yesButton.setText("CONFIRM");
		MainActivity.powerButton.setImageResource(R.drawable.powerred);
		MainActivity.resetProgressWheels(true);
		MainActivity.initialTab = 5;
	}
	
}
