package com.evveza.boosterpro;

/**
 * Makes the open MainActivity show the page of the active mode, as a tap on that drawer row does.
 */
class UpdateRunnable implements Runnable {
    final MovieScreen screen;

    UpdateRunnable(MovieScreen screen) {
        this.screen = screen;
    }

    public void run() {
        // The activity may have gone in the 500 ms since this was posted.
        if (MainActivity.appContext != null) {
            MainActivity.appContext.displayView(MainActivity.activeMode);
        }
    }
}
