package com.evveza.boosterpro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Closes the rate dialog, opens the app's store page and finishes the screen. The market URI is
 * tried first; when no app handles it, the web URL.
 */
class RatePositiveListener implements View.OnClickListener {
    final MovieScreen screen;

    RatePositiveListener(MovieScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (this.screen.dialog != null) {
            this.screen.dialog.dismiss();
        }
        String packageName = this.screen.getPackageName();
        try {
            this.screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            this.screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
        this.screen.finish();
    }
}
