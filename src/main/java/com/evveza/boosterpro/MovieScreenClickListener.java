/*
 * Confirms the mode picked on MovieScreen. It stores MainActivity.currentPosition as the active
 * mode in memory and under "active" in prefs, the key the widget reads for its current-mode label.
 * It then refreshes widgets and either finishes the screen, possibly after an interstitial, or
 * shows a rate dialog.
 */
package com.evveza.boosterpro;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

class MovieScreenClickListener implements View.OnClickListener {
    final MovieScreen screen;

    MovieScreenClickListener(MovieScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until the screen reports itself loaded.
        if (!this.screen.loaded) {
            return;
        }

        MainActivity.activeMode = MainActivity.currentPosition;

        SharedPreferences.Editor ed = this.screen.prefs.edit();
        ed.putInt("active", MainActivity.currentPosition);
        // commit writes synchronously, so the new value is stored before the widgets are updated
        // below.
        ed.commit();

        if (MainActivity.appContext != null) {
            // The update runnable runs 500 ms later on the current thread's looper, and only when
            // MainActivity.appContext is set.
            new Handler().postDelayed(this.screen.createUpdateRunnable(), 500);
        }

        // Update any listening widgets.
        MovieScreen.updateWidgets(this.screen);

        // The rate dialog appears only when both b.f.a.a_2.b() and b.f.a.a_2.c() return true;
        // otherwise the screen finishes.
        if (!b.f.a.a_2.b() || !b.f.a.a_2.c()) {
            // Show an interstitial unless an upgrade or ad removal is unlocked.
            if (!this.screen.prefs.getBoolean("bigspeed", false) && !this.screen.prefs.getBoolean("bigbattery", false) && !this.screen.prefs.getBoolean("bigstability", false) && !this.screen.prefs.getBoolean("removeads", false)) {
                this.screen.showInterstitial();
            }
            this.screen.finish();
        } else {
            this.screen.showRateDialog(this.screen);
        }
    }
}
