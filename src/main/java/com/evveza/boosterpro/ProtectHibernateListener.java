/*
 * Selects "protect" (tab 7) when MainActivity.proMode is set, or "hibernate" (tab 2) otherwise. It
 * refreshes or opens the info panel and marks moonButton as pressed. StartBoostListener puts both
 * of these tabs behind the unlock dialog unless "pro" is set.
 */
package com.evveza.boosterpro;

import android.view.View;

class ProtectHibernateListener implements View.OnClickListener {
    final MainActivity activity;

    ProtectHibernateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MainActivity.proMode) {
            MainActivity.summaryPrefix = "protect";
            MainActivity.initialTab = 7;
        } else {
            MainActivity.summaryPrefix = "hibernate";
            MainActivity.initialTab = 2;
        }
        if (MainActivity.infoVisible) {
            activity.refreshInfoPanel(activity, MainActivity.summaryPrefix);
        } else {
            activity.showInfoPanel(MainActivity.summaryPrefix, this.activity);
            activity.rotateInfoIcon(this.activity);
        }
        MainActivity.updateButtonStates(MainActivity.moonButton, this.activity);
    }
}
