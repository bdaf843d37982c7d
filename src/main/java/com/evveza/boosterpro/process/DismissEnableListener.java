/*
 * Dialog button handler that only dismisses the dialog; ProcessAdapter uses it for the No button
 * of the enable dialog.
 */
package com.evveza.boosterpro.process;

import android.content.DialogInterface;

final class DismissEnableListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
