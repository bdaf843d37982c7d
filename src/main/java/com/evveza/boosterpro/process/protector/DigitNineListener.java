/*
 * Click handler for one keypad key; each click appends the digit 9 to the LockOverlay's password
 * entry.
 */
package com.evveza.boosterpro.process.protector;

import android.view.View;

class DigitNineListener implements View.OnClickListener {


    final LockOverlay overlay;

    DigitNineListener(LockOverlay overlay){
        this.overlay = overlay;
    }

    @Override
    public void onClick(View view) {
        overlay.appendDigit("9");
    }

}
