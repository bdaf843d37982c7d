// Stand-in for the dialog library that this app reaches only under shrunk names: k is an
// android.app.AlertDialog with a custom view, built by k.a_2; k.b_2 hears its buttons.
package b.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

public class k extends AlertDialog {

    private final View customView;

    private k(a_2 builder) {
        super(builder.context);
        setTitle(builder.title);
        customView = LayoutInflater.from(builder.context).inflate(builder.layout, null);
        if (builder.scrollable) {
            ScrollView scroll = new ScrollView(builder.context);
            scroll.addView(customView);
            setView(scroll);
        } else {
            setView(customView);
        }
        final b_2 callback = builder.callback;
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, (DialogInterface dialog, int which) -> {
                if (callback != null) {
                    callback.c(this);
                }
            });
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, (DialogInterface dialog, int which) -> {
                if (callback != null) {
                    callback.a(this);
                }
            });
        }
    }

    /** The custom view, inflated from the builder's layout. */
    public View c() {
        return customView;
    }

    /** The button for that action, or null when the dialog has none. */
    public Button a(d which) {
        return getButton(which == d.POSITIVE ? BUTTON_POSITIVE : BUTTON_NEGATIVE);
    }

    /** Hears the dialog's buttons; both do nothing unless overridden. */
    public abstract static class b_2 {

        /** The positive button was clicked. */
        public void c(k dialog) {
        }

        /** The negative button was clicked. */
        public void a(k dialog) {
        }
    }

    /** Builds a k. */
    public static class a_2 {

        final Context context;
        String title;
        int layout;
        boolean scrollable;
        String positiveText;
        String negativeText;
        b_2 callback;

        public a_2(Context context) {
            this.context = context;
        }

        /** Sets the title. */
        public void d(String title) {
            this.title = title;
        }

        /** Sets the custom view's layout, wrapped in a ScrollView when scrollable. */
        public void a(int layout, boolean scrollable) {
            this.layout = layout;
            this.scrollable = scrollable;
        }

        /** Sets the positive button's text. */
        public void c(String text) {
            positiveText = text;
        }

        /** Sets the negative button's text. */
        public void b(String text) {
            negativeText = text;
        }

        /** Sets the callback that hears the buttons. */
        public void a(b_2 callback) {
            this.callback = callback;
        }

        /** Builds the dialog, created so that its buttons exist before it is shown. */
        public k a() {
            k dialog = new k(this);
            dialog.create();
            return dialog;
        }
    }
}
