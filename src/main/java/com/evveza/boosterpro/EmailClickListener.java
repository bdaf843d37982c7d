/*
 * Opens a chooser for a SENDTO intent with a mailto URI for the support mailbox and a fixed
 * subject line, so the user picks a mail app. startActivity goes through the about fragment, which
 * must be attached.
 */
package com.evveza.boosterpro;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class EmailClickListener implements View.OnClickListener{
    final AboutFragment owner;
    EmailClickListener(AboutFragment fragment) {
        owner = fragment;
    }

    public void onClick(View v) {
        Intent emailIntent = new Intent(
                "android.intent.action.SENDTO", Uri.fromParts(
                "mailto", "support@mail.example", null));
        emailIntent.putExtra("android.intent.extra.SUBJECT",
                "Battery Booster Pro Problem");
        owner.startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }
}
