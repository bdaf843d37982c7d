/*
 * Yes-button handler for the enable dialog. It builds a single shell command, "pm enable" followed
 * by the item's package name. It wraps that command in an EnableCommandCallback with 0 and passes
 * it to b.f.a.a_2.b(true).a.
 */
package com.evveza.boosterpro.process;

import android.content.DialogInterface;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

final class EnableClickListener implements android.content.DialogInterface.OnClickListener {

    final AppItem item;

    EnableClickListener(AppItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String commands[] = new String[]{"pm enable " + item.getName()};
        EnableCommandCallback enableCommandCallback = new EnableCommandCallback(EnableClickListener.this, 0, commands);
        // Each of the three checked exceptions is only printed, so the user sees nothing when the
        // call fails.
        try {
            b.f.a.a_2.b(true).a(enableCommandCallback);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (b.f.a.a.a_2 e) {
            e.printStackTrace();
        }
    }
}
