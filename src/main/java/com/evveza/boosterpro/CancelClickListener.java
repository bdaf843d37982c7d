/*
 * Cancel button of the info panel: closes the panel as unconfirmed, so the progress wheels are
 * reset as well.
 */
package com.evveza.boosterpro;

import android.view.View;

/**
 * Listener that hides the info panel
 */
class CancelClickListener implements View.OnClickListener{
	
	final MainActivity activity;
	
	CancelClickListener(MainActivity activity) {
		this.activity = activity;
    }
	
	@Override
	public void onClick(View view) {
		MainActivity.hideInfoPanel(activity, false);
	} 
	
}
