/*
 * Click handler for the keypad's remove key; each click asks the shared LockOverlay to drop the
 * last entered character.
 */
package com.evveza.boosterpro.process.protector;

import android.view.View;

class BackspaceListener implements View.OnClickListener {


    final LockOverlay overlay;

    BackspaceListener(LockOverlay overlay){
        this.overlay = overlay;
    }

    @Override
    public void onClick(View view) {

        overlay.deleteLastChar();

    }

}
