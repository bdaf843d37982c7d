/*
 * Yes-button handler for the remove-protection dialog. It stores false under the item's package
 * name plus ProcessCommands.protectedKeySuffix in the "prefs" file, then starts an AppLoadTask.
 */
package com.evveza.boosterpro.process;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.evveza.boosterpro.MainActivity;

final class RemoveProtectionListener implements android.content.DialogInterface.OnClickListener {
    final AppItem item;
    RemoveProtectionListener(AppItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences prefs = MainActivity.appContext.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean(item.getName() + ProcessCommands.protectedKeySuffix, false);
        // commit writes synchronously, so the value is stored before the reload task starts.
        ed.commit();
        new AppLoadTask(MainActivity.appContext).execute(new String[]{""});
    }
}
