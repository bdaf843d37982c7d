/*
 * Selects "disable" (tab 6) when MainActivity.proMode is set, or "boost" (tab 1) otherwise, in
 * MainActivity's static fields. It then refreshes an open info panel, or opens it and rotates the
 * info icon, and marks flashButton as pressed. StartBoostListener later runs whichever tab was
 * stored last.
 */
package com.evveza.boosterpro;

import android.view.View;

class DisableBoostListener implements View.OnClickListener {
    final MainActivity activity;

    DisableBoostListener(MainActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        if (MainActivity.proMode) {
            MainActivity.summaryPrefix = "disable";
            MainActivity.initialTab = 6;
        } else {
            MainActivity.summaryPrefix = "boost";
            MainActivity.initialTab = 1;
        }
        if (MainActivity.infoVisible) {
            activity.refreshInfoPanel(activity, MainActivity.summaryPrefix);
        } else {
            activity.showInfoPanel(MainActivity.summaryPrefix, this.activity);
            activity.rotateInfoIcon(this.activity);
        }
        MainActivity.updateButtonStates(MainActivity.flashButton, this.activity);
    }
}
