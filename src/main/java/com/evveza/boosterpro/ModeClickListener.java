/*
 * Opens MovieScreen for this listener's mode and then dismisses the TransparentActivity's dialog.
 */
package com.evveza.boosterpro;

import android.content.Intent;
import android.view.View;

class ModeClickListener implements View.OnClickListener {
    final Integer mode;
    final TransparentActivity activity;

    ModeClickListener(TransparentActivity activity, Integer mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClassName("com.evveza.boosterpro", "com.evveza.boosterpro.MovieScreen");
        // Concatenation turns the Integer into its decimal text, e.g. 7 becomes "7"; a null mode
        // would become "null".
        intent.putExtra("mode", mode + "");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.dialog.dismiss();

    }
}
