// Stand-in for the expanding list library that this app reaches only under shrunk names: e is a
// row's item, with its folded and unfolded heights and its current height.
package b.e.a.a;

import android.animation.Animator;

public class e {

    int collapsedHeight;
    int expandedHeight;
    int currentHeight;
    boolean expanded;
    f holder;
    Animator animator;

    /** Sets both heights and the state; the current height follows the state. */
    public void a(int collapsedHeight, int expandedHeight, boolean expanded) {
        this.collapsedHeight = collapsedHeight;
        this.expandedHeight = expandedHeight;
        this.expanded = expanded;
        currentHeight = expanded ? expandedHeight : collapsedHeight;
    }

    /** The current height: folded or unfolded, or in between while it changes. */
    public int b() {
        return currentHeight;
    }

    /** Whether the row is unfolded. */
    public boolean e() {
        return expanded;
    }

    /** Attaches the holder of the row that shows this item. */
    public void a(f holder) {
        this.holder = holder;
    }
}
