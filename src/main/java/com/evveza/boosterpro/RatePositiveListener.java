package com.evveza.boosterpro;

import android.view.View;

import com.evveza.boosterpro.process.LikeClickListener;

/**
 * Closes the rate dialog, opens the app's store page and finishes the screen.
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
        new LikeClickListener(this.screen).onClick(v);
        this.screen.finish();
    }
}
