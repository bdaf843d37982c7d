/*
 * Runs the action stored in MainActivity.initialTab by the other button listeners. Unless the
 * "pro" preference is true, tabs 7 and 2 only show the unlock dialog. Any other tab hides the info
 * panel and goes to ProcessCommands.handleAction with a null third argument.
 */
package com.evveza.boosterpro;

import android.content.Context;
import android.view.View;

import com.evveza.boosterpro.process.ProcessCommands;

class StartBoostListener implements View.OnClickListener {
    final MainActivity activity;

    StartBoostListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Boolean proVersion = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("pro", false);
        if (!proVersion && (MainActivity.initialTab == 7 || MainActivity.initialTab == 2)) {
            MainActivity.showUnlockDialog();
            return;
        }
        MainActivity.hideInfoPanel(activity, true);
        ProcessCommands.handleAction(activity,MainActivity.initialTab, null);

    }
}
