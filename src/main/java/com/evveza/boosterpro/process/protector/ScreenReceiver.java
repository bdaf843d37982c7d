/*
 * Relays screen on and off broadcasts to ScreenService as a screen_state extra that is true when
 * the screen turned off.
 */
package com.evveza.boosterpro.process.protector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenReceiver extends BroadcastReceiver {
    private boolean screenOff;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            screenOff = true;
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            screenOff = false;
        }
        // Any other action reuses the last state this instance stored, which starts out false, so
        // the service receives a screen-on request.
        context.startService(new Intent(context, ScreenService.class).setAction("com.evveza.boosterpro.protector.ScreenService").putExtra("screen_state", screenOff));
    }

}
