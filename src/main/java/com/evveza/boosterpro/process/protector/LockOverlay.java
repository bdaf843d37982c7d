/*
 * Draws a full-screen numeric keypad over other apps and removes it once the typed digits equal
 * the stored password. The constructor inflates the layout, gives each keypad button a small
 * listener that calls back into appendDigit or deleteLastChar, and prepares system-alert window
 * parameters; show then adds the view to the window manager. After every appended digit the field
 * is compared with the myPassword entry in the prefs file, and a match calls hide, which clears
 * ForegroundAppMonitor.lockShown and removes the view. Since hide nulls the view, an instance
 * serves a single lock and a new LockOverlay is needed each time.
 */
package com.evveza.boosterpro.process.protector;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.evveza.boosterpro.R;

public class LockOverlay {

    Context context;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View overlayView;
    private SharedPreferences prefs;
    private EditText passwordField;
    private Button button1;
    private Button button2;
    private Button button3;
    private Button button4;
    private Button button5;
    private Button button6;
    private Button button7;
    private Button button8;
    private Button button9;
    private Button button0;
    private Button removeButton;
    private ImageButton backButton;
    private Vibrator vibrator;


    public LockOverlay(Context context) {
        this.context = context;
        this.prefs = this.context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        this.overlayView = View.inflate(context, R.layout.overlay, null);

        passwordField = (EditText) this.overlayView.findViewById(R.id.pw);

        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        this.bindButtons();

        // Covers the whole screen as a system alert window that takes no focus, is not touch-modal
        // and dims whatever lies behind it.
        this.layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.CENTER;
        // Portrait orientation is requested for as long as this window is on screen.
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    private void bindButtons() {

        button1 = (Button) overlayView.findViewById(R.id.b1);
        button2 = (Button) overlayView.findViewById(R.id.b2);
        button3 = (Button) overlayView.findViewById(R.id.b3);
        button4 = (Button) overlayView.findViewById(R.id.b4);
        button5 = (Button) overlayView.findViewById(R.id.b5);
        button6 = (Button) overlayView.findViewById(R.id.b6);
        button7 = (Button) overlayView.findViewById(R.id.b7);
        button8 = (Button) overlayView.findViewById(R.id.b8);
        button9 = (Button) overlayView.findViewById(R.id.b9);
        button0 = (Button) overlayView.findViewById(R.id.b0);
        removeButton = (Button) overlayView.findViewById(R.id.bremove);
        backButton = (ImageButton) overlayView.findViewById(R.id.bback);

        button1.setOnClickListener(new DigitOneListener(this));
        button2.setOnClickListener(new DigitTwoListener(this));
        button3.setOnClickListener(new DigitThreeListener(this));
        button4.setOnClickListener(new DigitFourListener(this));
        button5.setOnClickListener(new DigitFiveListener(this));
        button6.setOnClickListener(new DigitSixListener(this));
        button7.setOnClickListener(new DigitSevenListener(this));
        button8.setOnClickListener(new DigitEightListener(this));
        button9.setOnClickListener(new DigitNineListener(this));
        button0.setOnClickListener(new DigitZeroListener(this));
        removeButton.setOnClickListener(new BackspaceListener(this));
        backButton.setOnClickListener(new BackButtonListener(this));
    }

    private boolean isPasswordCorrect() {
        // Compares the whole field with the stored password; with none stored the default text
        // contains letters, which the digit keypad cannot type, so no input matches.
        return prefs.getString("myPassword", "somethingWhichDontMatch").equals("" + this.passwordField.getText());
    }

    final void deleteLastChar() {
        // A 20 ms vibration acts as key feedback and is given even when the field is already
        // empty.
        this.vibrator.vibrate(20);
        String currentInputValue = "" + this.passwordField.getText();
        // An empty field is left as is; otherwise one character is cut, so "123" becomes "12".
        if (currentInputValue.length() > 0) {
            this.passwordField.setText(currentInputValue.substring(0, currentInputValue.length() - 1));
        }
    }

    public void show() {
        this.windowManager.addView(this.overlayView, layoutParams);
    }

    final void appendDigit(String digit) {

        this.vibrator.vibrate(20);
        // Checking after every key unlocks as soon as the field equals the password: with "1234"
        // stored, the fourth key press hides the overlay.
        this.passwordField.setText(this.passwordField.getText() + digit);
        if (isPasswordCorrect()) {
            this.hide();
        }
    }


    public void hide() {
        // The monitor's flag is cleared first, so its next tick will not call hide on this removed
        // view again.
        ForegroundAppMonitor.lockShown = false;
        this.windowManager.removeView(this.overlayView);
        this.overlayView = null;
    }
}
