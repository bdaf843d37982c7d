// Stand-in for the expanding list library that this app reaches only under shrunk names: c_2
// toggles a clicked row between its folded and unfolded heights.
package b.e.a.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

public class c_2 {

    private final boolean animate;
    private final int durationMs;
    private final List<? extends e> items;
    private final BaseAdapter adapter;
    private final d callback;

    /**
     * animate false sets the new height at once. The list is not needed: rows are reached
     * through their holders.
     */
    public c_2(boolean animate, int durationMs, List<? extends e> items, ListView list,
            BaseAdapter adapter, d callback) {
        this.animate = animate;
        this.durationMs = durationMs;
        this.items = items;
        this.adapter = adapter;
        this.callback = callback;
    }

    /**
     * Toggles the item at position, calls back, and changes the row's height to the new state
     * over durationMs; the adapter is told once the row has its new height.
     */
    public void a(View view, int position) {
        final e item = items.get(position);
        if (item.animator != null) {
            item.animator.removeAllListeners();
            item.animator.cancel();
            item.animator = null;
        }
        item.expanded = !item.expanded;
        final View row = item.holder != null && item.holder.a() != null ? item.holder.a() : view;
        int from = item.currentHeight;
        int to = item.expanded ? item.expandedHeight : item.collapsedHeight;
        callback.a(position);
        if (!animate || durationMs <= 0 || from == to) {
            resize(item, row, to);
            adapter.notifyDataSetChanged();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        item.animator = animator;
        animator.setDuration(durationMs);
        animator.addUpdateListener(
                animation -> resize(item, row, (Integer) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                item.animator = null;
                resize(item, row, to);
                adapter.notifyDataSetChanged();
            }
        });
        animator.start();
    }

    private static void resize(e item, View row, int height) {
        item.currentHeight = height;
        if (row == null) {
            return;
        }
        ViewGroup.LayoutParams params = row.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = height;
        row.setLayoutParams(params);
    }
}
