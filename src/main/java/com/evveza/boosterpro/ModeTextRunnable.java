package com.evveza.boosterpro;

import android.content.Context;

class ModeTextRunnable implements Runnable{
    final MainFragment owner;
    final int index;
    final Context context;
    final String[] strings;

    ModeTextRunnable(MainFragment fragment, Context context, int index, String[] strings) {
        this.owner = fragment;
        this.context = context;
        this.index = index;
        this.strings = strings;
    }
    /**
     * measureText.getHeight() is read at run time, after the text set by applyModeText has been
     * laid out. Each run adds one row and refreshes the adapter.
     */
    public void run() {
        DrawerItem textItem = new DrawerItem(owner.titleSpan);
        if (owner.titleSpan.toString().startsWith("divider")) {
            textItem.a(owner.measureText.getHeight() + 5, owner.measureText.getHeight() + 5, false);
        } else {
            textItem.a(MainFragment.dpToPx(40, this.context), MainFragment.dpToPx(20, this.context) + owner.measureText.getHeight(), false);
        }

        owner.items.add(textItem);
        owner.adapter.notifyDataSetChanged();
        // Show the next text line until all have been added.
        if (this.index < this.strings.length - 1) {
            MainFragment.applyModeTextFor(this.owner, this.context, this.strings, this.index + 1);
        }

    }
}
