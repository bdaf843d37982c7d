// Stand-in for the dialog library that this app reaches only under shrunk names: c_2 is a thin
// wrapper of android.app.AlertDialog.Builder.
package b.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c_2 {

    private final AlertDialog.Builder builder;

    public c_2(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    /** Sets the title. */
    public void b(String title) {
        builder.setTitle(title);
    }

    /** Sets the message. */
    public void a(CharSequence message) {
        builder.setMessage(message);
    }

    /** Sets the positive button. */
    public void b(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
    }

    /** Sets the negative button. */
    public void a(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
    }

    /** Shows the dialog. */
    public void b() {
        builder.show();
    }
}
