/*
 * No-button handler for the continue dialog. It dismisses the dialog that ActivateClickListener
 * stored on its fragment.
 */
package com.evveza.boosterpro;

import android.view.View;

class DialogDismissListener implements View.OnClickListener{
    final ActivateClickListener owner;
    DialogDismissListener(ActivateClickListener listener) {
        this.owner = listener;
    }
    public void onClick(View view) {
        this.owner.owner.dialog.dismiss();
    }
}
