/*
 * Opens a feedback email: a SENDTO intent with a mailto address and a fixed subject is wrapped in
 * a chooser, so the user picks which mail app sends it.
 */
package com.evveza.boosterpro.process;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class EmailClickListener implements View.OnClickListener{

	final Activity activity;
	
	EmailClickListener(Activity activity) {
		this.activity = activity;
    }
	
	@Override
	public void onClick(View view) {
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO,
				Uri.fromParts("mailto", "feedback@mail.example", null));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Battery Booster Pro PROBLEM (ENGLISH)");
		activity.startActivity(Intent.createChooser(emailIntent, "Send email..."));
	} 
	
}
