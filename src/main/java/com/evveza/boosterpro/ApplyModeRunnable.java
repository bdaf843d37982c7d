package com.evveza.boosterpro;

import android.content.Context;
import android.os.Looper;

/**
 * Applies MovieScreen.currentMode through root: the CPU governor, then the memory tweak. Posted on
 * the main thread, it hands itself to a new thread, where the root commands run.
 */
class ApplyModeRunnable implements Runnable {
    final MovieScreen screen;
    final Context context;

    ApplyModeRunnable(MovieScreen screen, Context context) {
        this.screen = screen;
        this.context = context;
    }

    public void run() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(this, "apply-mode").start();
            return;
        }
        String mode = MovieScreen.currentMode;
        if ("bigspeed".equals(mode)) {
            CpuGovernor.setPerformanceGovernor(this.context);
        } else if ("bigbattery".equals(mode)) {
            CpuGovernor.setPowerSaveGovernor(this.context);
        } else if ("bigstability".equals(mode)) {
            CpuGovernor.setAggressiveGovernor(this.context);
        } else if ("stock".equals(mode)) {
            CpuGovernor.restoreDefaultGovernor(this.context);
        }
        SystemTuner.applyMemoryTweak(this.context, mode);
    }
}
