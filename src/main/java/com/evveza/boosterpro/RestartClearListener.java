/*
 * Hides protectButton, then chooses "clear" only when proMode is set and b.f.a.a_2.b() returns
 * true, and "restart" in every other case. The tab is 5 on all three paths, so only the summary
 * text differs. Afterwards it refreshes or opens the info panel and marks powerButton as pressed.
 */
package com.evveza.boosterpro;

import android.view.View;

class RestartClearListener implements View.OnClickListener {
    final MainActivity activity;

    RestartClearListener(MainActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        MainActivity.protectButton.setVisibility(View.GONE);

        if (MainActivity.proMode) {
            //allow clear all action for SU users
            if (b.f.a.a_2.b()) {
                MainActivity.summaryPrefix = "clear";
                MainActivity.initialTab = 5;
            } else {
                MainActivity.summaryPrefix="restart";
                MainActivity.initialTab = 5;
            }
        } else {
            MainActivity.summaryPrefix = "restart";
            MainActivity.initialTab = 5;
        }
        if (MainActivity.infoVisible) {
            activity.refreshInfoPanel(activity, MainActivity.summaryPrefix);
        } else {
            activity.showInfoPanel(MainActivity.summaryPrefix, this.activity);
            activity.rotateInfoIcon(this.activity);
        }

        MainActivity.updateButtonStates(MainActivity.powerButton, this.activity);
    }
}
