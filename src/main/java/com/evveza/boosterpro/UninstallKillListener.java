/*
 * Selects "uninstall" (tab 4) when MainActivity.proMode is set, or "kill" (tab 3) otherwise, for
 * StartBoostListener to run later. It refreshes or opens the info panel and marks
 * uninstallIconButton as pressed.
 */
package com.evveza.boosterpro;

import android.view.View;

class UninstallKillListener implements View.OnClickListener {
    final MainActivity activity;

    UninstallKillListener(MainActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        if (MainActivity.proMode) {
            MainActivity.summaryPrefix = "uninstall";
            MainActivity.initialTab = 4;
        } else {
            MainActivity.summaryPrefix = "kill";
            MainActivity.initialTab = 3;
        }
        if (MainActivity.infoVisible) {
            activity.refreshInfoPanel(activity, MainActivity.summaryPrefix);
        } else {
            activity.showInfoPanel(MainActivity.summaryPrefix, this.activity);
            activity.rotateInfoIcon(this.activity);
        }
        MainActivity.updateButtonStates(MainActivity.uninstallIconButton, this.activity);

    }
}
