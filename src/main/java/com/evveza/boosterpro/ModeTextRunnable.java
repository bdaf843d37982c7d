package com.evveza.boosterpro;

import android.content.Context;

class ModeTextRunnable implements Runnable{
    final ModeListFragment owner;
    final int texts;
    final Context context;
    final String[] strings;

    ModeTextRunnable(ModeListFragment fragment, Context context, int texts, String[] strings) {
        this.owner = fragment;
        this.context = context;
        this.texts = texts;
        this.strings = strings;
    }
    /**
     * graph.getHeight() is read at run time and is 0 if the graph has not been laid out yet. Each
     * run adds one row and refreshes the adapter.
     */
    public void run() {
        b.e.a.a.e textItem = new ToggleItem(owner.items);
        if (owner.items.toString().startsWith("divider")) {
            textItem.a(owner.graph.getHeight() + 5, owner.graph.getHeight() + 5, false);
        } else {
            textItem.a(MainFragment.dpToPx(40, this.context), MainFragment.dpToPx(20, this.context) + owner.graph.getHeight(), false);
        }

        owner.rows.add(textItem);
        owner.adapter.notifyDataSetChanged();
        // Show the next text line until all have been added.
        if (this.texts < this.strings.length - 1) {
            ModeListFragment.applyModeTextFor(this.owner, this.context, this.strings, this.texts + 1);
        }

    }
}
