/*
 * Click handler for one keypad key; each click appends the digit 4 to the LockOverlay's password
 * entry.
 */
package com.evveza.boosterpro.process.protector;

import android.view.View;

class DigitFourListener implements View.OnClickListener {


    final LockOverlay overlay;

    DigitFourListener(LockOverlay overlay){
        this.overlay = overlay;
    }

    @Override
    public void onClick(View view) {
        overlay.appendDigit("4");
    }

}
