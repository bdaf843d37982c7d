// Stand-in for the dialog library that this app reaches only under shrunk names: b_2 gathers a
// title, a message and two buttons, and shows them as an android.app.AlertDialog whose buttons
// hand their clicks to View.OnClickListeners (a click does not close the dialog by itself).
package c.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

public class b_2 {

    private final Context context;
    private String title;
    private String message;
    private String positiveText;
    private View.OnClickListener positiveListener;
    private String negativeText;
    private View.OnClickListener negativeListener;
    private AlertDialog dialog;

    public b_2(Context context) {
        this.context = context;
    }

    /** Sets the title. */
    public void b(String title) {
        this.title = title;
    }

    /** Sets the message. */
    public void a(String message) {
        this.message = message;
    }

    /** Sets the positive button. */
    public void b(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    /** Sets the negative button. */
    public void a(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
    }

    /** Shows the dialog. */
    public void b() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, null);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, null);
        }
        dialog = builder.create();
        dialog.show();
        listen(AlertDialog.BUTTON_POSITIVE, positiveListener);
        listen(AlertDialog.BUTTON_NEGATIVE, negativeListener);
    }

    /** Closes the dialog. */
    public void a() {
        dismiss();
    }

    /** Closes the dialog. */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void listen(int which, View.OnClickListener listener) {
        Button button = dialog.getButton(which);
        if (button != null && listener != null) {
            button.setOnClickListener(listener);
        }
    }
}
