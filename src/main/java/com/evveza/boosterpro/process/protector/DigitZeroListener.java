/*
 * Click handler for one keypad key; each click appends the digit 0 to the LockOverlay's password
 * entry.
 */
package com.evveza.boosterpro.process.protector;

import android.view.View;

class DigitZeroListener implements View.OnClickListener {


    final LockOverlay overlay;

    DigitZeroListener(LockOverlay overlay){
        this.overlay = overlay;
    }

    @Override
    public void onClick(View view) {
        overlay.appendDigit("0");
    }

}
