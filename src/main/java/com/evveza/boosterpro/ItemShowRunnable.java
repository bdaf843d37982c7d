package com.evveza.boosterpro;

/**
 * Adds one line of an item to the list, then schedules the next line, or the item's finish once
 * its last line is shown.
 */
class ItemShowRunnable implements Runnable {
    final MovieScreen screen;
    final int itemIndex;
    final ModeItem item;
    final int lineIndex;

    ItemShowRunnable(MovieScreen screen, int itemIndex, ModeItem item, int lineIndex) {
        this.screen = screen;
        this.itemIndex = itemIndex;
        this.item = item;
        this.lineIndex = lineIndex;
    }

    public void run() {
        this.screen.adapter.add(this.item.lines[this.lineIndex]);
        if (this.lineIndex + 1 < this.item.lines.length) {
            this.screen.showItem(this.item, this.itemIndex, this.lineIndex + 1, null);
        } else {
            this.screen.showItemDelayed(this.item, this.itemIndex);
        }
    }
}
