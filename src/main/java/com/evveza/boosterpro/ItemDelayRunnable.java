package com.evveza.boosterpro;

/**
 * Runs once an item's finish title has been shown: clears the list and starts the next item. After
 * the last item the list keeps its lines and the screen is marked loaded, so the button acts.
 */
class ItemDelayRunnable implements Runnable {
    final MovieScreen screen;
    final int itemIndex;

    ItemDelayRunnable(MovieScreen screen, int itemIndex) {
        this.screen = screen;
        this.itemIndex = itemIndex;
    }

    public void run() {
        int next = this.itemIndex + 1;
        if (next < this.screen.items.size()) {
            this.screen.adapter.clear();
            this.screen.showItem(this.screen.items.get(next), next, 0, null);
        } else {
            this.screen.loaded = true;
        }
    }
}
