package com.evveza.boosterpro.process;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page of the app: the market URI first, the web URL when no app handles it.
 */
public final class LikeClickListener implements View.OnClickListener{

	final Activity activity;
	
	public LikeClickListener(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		String packageName = activity.getPackageName();
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException anfe) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
		}
	}
	
}
