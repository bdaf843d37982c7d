/*
 * Click handler for one keypad key; each click appends the digit 1 to the LockOverlay's password
 * entry.
 */
package com.evveza.boosterpro.process.protector;

import android.view.View;

class DigitOneListener implements View.OnClickListener {


    final LockOverlay overlay;

    DigitOneListener(LockOverlay overlay){
        this.overlay = overlay;
    }

    @Override
    public void onClick(View view) {
        overlay.appendDigit("1");
    }

}
