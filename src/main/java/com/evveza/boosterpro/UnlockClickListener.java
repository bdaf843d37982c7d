package com.evveza.boosterpro;

import android.content.DialogInterface;

/**
 * Yes on the unlock dialog: starts the purchase of the pro version.
 */
class UnlockClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    UnlockClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.purchase("com.evveza.boosterpro.pro");
    }
}
