package com.evveza.boosterpro;

/**
 * Runs once an item's finish title has been shown: clears the list and starts the next item. After
 * the last item the list keeps its lines and the screen is marked loaded, so the button acts.
 */
class ItemDelayRunnable implements Runnable {
    final MovieScreen screen;
    final int offset;

    ItemDelayRunnable(MovieScreen screen, int offset) {
        this.screen = screen;
        this.offset = offset;
    }

    public void run() {
        int next = this.offset + 1;
        if (next < this.screen.items.size()) {
            this.screen.adapter.clear();
            this.screen.showItem(this.screen.items.get(next), next, 0, null);
        } else {
            this.screen.loaded = true;
        }
    }
}
