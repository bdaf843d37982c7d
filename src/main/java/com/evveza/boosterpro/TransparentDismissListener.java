/*
 * Dismisses the dialog before finishing, so its window doesn't outlive the TransparentActivity
 * that owns it.
 */
package com.evveza.boosterpro;

import android.view.View;

class TransparentDismissListener implements View.OnClickListener {
    final TransparentActivity activity;
    TransparentDismissListener(TransparentActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        this.activity.dialog.dismiss();
        this.activity.finish();

    }
}
