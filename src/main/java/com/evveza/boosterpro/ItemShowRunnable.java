package com.evveza.boosterpro;

/**
 * Adds one line of an item to the list, then schedules the next line, or the item's finish once
 * its last line is shown.
 */
class ItemShowRunnable implements Runnable {
    final MovieScreen screen;
    final int offset;
    final ModeItem item;
    final int size;

    ItemShowRunnable(MovieScreen screen, int offset, ModeItem item, int size) {
        this.screen = screen;
        this.offset = offset;
        this.item = item;
        this.size = size;
    }

    public void run() {
        this.screen.adapter.add(this.item.lines[this.size]);
        if (this.size + 1 < this.item.lines.length) {
            this.screen.showItem(this.item, this.offset, this.size + 1, null);
        } else {
            this.screen.showItemDelayed(this.item, this.offset);
        }
    }
}
