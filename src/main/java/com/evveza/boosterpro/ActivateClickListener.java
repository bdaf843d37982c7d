/*
 * Handles the main page's activate button. Three drawer positions are each gated by their own
 * preference flag, and while that flag is false a click goes to the shared billing processor
 * instead of opening anything. Every other click builds a confirmation dialog. Its yes button
 * opens MovieScreen and its no button closes it, and both reach the dialog through this listener's
 * owner field.
 */
package com.evveza.boosterpro;

import android.view.View;
import android.widget.Toast;

import me.drakeet.materialdialog.MaterialDialog;

class ActivateClickListener implements View.OnClickListener{
    final MainFragment owner;
    ActivateClickListener(MainFragment fragment) {
        owner = fragment;
    }
    public void onClick(View view) {
        // The drawer position is shifted down by one. For example, currentPosition 7 gives 6,
        // which is the first gated case.
        int curCount = MainActivity.currentPosition - 1;
        int position;
        if ((position = curCount) == 6 && !this.owner.prefs.getBoolean("bigspeed", false)) {
            // When c() returns true, the activity and a product id go to the billing processor's
            // a(). Otherwise a toast asks the user to try later.
            if (MainActivity.billingProcessor.c()) {
                MainActivity.billingProcessor.a(this.owner.getActivity(), "com.evveza.boosterpro.speed");
            } else {
                Toast.makeText(this.owner.getActivity(), "Try it later or update Google Play Services", Toast.LENGTH_LONG).show();
            }
        } else if (position == 7 && !this.owner.prefs.getBoolean("bigbattery", false)) {
            if (MainActivity.billingProcessor.c()) {
                MainActivity.billingProcessor.a(this.owner.getActivity(), "com.evveza.boosterpro.battery");
            } else {
                Toast.makeText(this.owner.getActivity(), "Try it later or update Google Play Services", Toast.LENGTH_LONG).show();
            }
        } else if (position == 8 && !this.owner.prefs.getBoolean("bigstability", false)) {
            if (MainActivity.billingProcessor.c()) {
                MainActivity.billingProcessor.a(this.owner.getActivity(), "com.evveza.boosterpro.stability");
            } else {
                Toast.makeText(this.owner.getActivity(), "Try it later or update Google Play Services", Toast.LENGTH_LONG).show();
            }
        } else {
            MaterialDialog builder = new MaterialDialog(this.owner.getActivity());
            builder.setTitle(this.owner.getActivity().getResources().getString(R.string.cont));
            builder.setMessage(this.owner.getActivity().getResources().getString(R.string.setting));
            builder.setPositiveButton(this.owner.getActivity().getResources().getString(R.string.yes), new OpenMovieScreenListener(this));
            builder.setNegativeButton(this.owner.getActivity().getResources().getString(R.string.no), new DialogDismissListener(this));
            // Stored on the fragment so DialogDismissListener and OpenMovieScreenListener can
            // dismiss it from their button handlers.
            this.owner.dialog = builder;
            this.owner.dialog.show();
        }
    }
}
