/*
 * Negative button of the MovieScreen rate dialog: dismisses the dialog when there is one, then
 * finishes the screen in either case.
 */
package com.evveza.boosterpro;

import android.view.View;

/**
 * Closes the rate dialog and finishes the screen.
 */
class RateNegativeListener implements View.OnClickListener {
    final MovieScreen screen;

    RateNegativeListener(MovieScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (this.screen.dialog != null) {
            this.screen.dialog.dismiss();
        }
        this.screen.finish();
    }
}
