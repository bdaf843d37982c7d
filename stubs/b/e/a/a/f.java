// Stand-in for the expanding list library that this app reaches only under shrunk names: f holds
// the view that wraps a row, the one whose height changes.
package b.e.a.a;

import android.view.View;

public class f {

    private View view;

    /** Sets the row's wrapper view. */
    public void a(View view) {
        this.view = view;
    }

    /** The row's wrapper view. */
    public View a() {
        return view;
    }
}
