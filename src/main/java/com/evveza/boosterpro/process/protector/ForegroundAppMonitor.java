/*
 * Polls for the foreground app on a repeating alarm and shows or removes the lock overlay.
 * scheduleAlarm sets an alarm that broadcasts to this receiver every 1500 ms, and cancelAlarm
 * stops it by cancelling a PendingIntent built from an identical intent. On each tick onReceive
 * compares the current package with the one from the previous tick, kept in static fields shared
 * by every receiver instance. A change to a package whose protected flag is set in the prefs file
 * shows a fresh LockOverlay, and a change to any other package hides a lock that is still up.
 */
package com.evveza.boosterpro.process.protector;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.evveza.boosterpro.process.ProcessCommands;

import java.util.Iterator;
import java.util.List;

public class ForegroundAppMonitor extends BroadcastReceiver {


    /**
     * Set here when an overlay is shown and cleared both here and by LockOverlay.hide; hide is
     * only called while it is true.
     */
    public static boolean lockShown = false;
    /**
     * Package from the previous tick; while it is empty the first tick just records the current
     * package, so no lock appears on that tick.
     */
    private static String lastPackage = "";
    private static ActivityManager activityManager;
    private static LockOverlay overlay;

    public static String getForegroundPackage(final Context context) {

        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Before Lollipop the top activity of the most recent running task supplies the package
        // name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningTaskInfo> tasks =
                    activityManager.getRunningTasks(1);
            return tasks.get(0).topActivity
                    .getPackageName();
        } else {

            List<ActivityManager.RunningAppProcessInfo> l = activityManager.getRunningAppProcesses();
            Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();

            while (i.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = i.next();
                // On later versions the first running process that holds exactly one package is
                // returned; processes sharing several packages are skipped, and an empty string
                // results if none match.
                if (info.pkgList.length == 1) {
                    return info.pkgList[0];
                }
            }
        }
        return "";
    }

    public void cancelAlarm(final Context context) {
        Intent intent = new Intent(context, ForegroundAppMonitor.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    public void scheduleAlarm(final Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ForegroundAppMonitor.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        // The first broadcast fires at once, then again every 1500 ms, waking the device if
        // needed.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1500, pendingIntent);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        String currentPackage = getForegroundPackage(context);
        SharedPreferences sharedPref = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        Log.e("EVENT", "curr:" + currentPackage + "last:" + lastPackage + "\n");
        if (!getForegroundPackage(context).equals(lastPackage) && !lastPackage.equals("")) {
            Log.e("EVENT", "packageChanged:" + currentPackage + "\n");
            // The protected flag key is the package name plus the shared suffix; an absent key
            // counts as unprotected.
            if (sharedPref.getBoolean(currentPackage + ProcessCommands.protectedKeySuffix, false)) {
                // A new overlay is built for every lock, because hide() drops the view and one
                // instance cannot be shown twice. A lock still on screen is removed first.
                if (lockShown && overlay != null) {
                    overlay.hide();
                }
                overlay = new LockOverlay(context);
                overlay.show();
                lockShown = true;
            } else {
                if (lockShown && overlay != null) {
                    overlay.hide();
                    lockShown = false;
                }
            }
            // Example: last "a", current "b" with b protected, so a lock is shown and "b" becomes
            // the last package.
            lastPackage = currentPackage;
        } else {
            lastPackage = currentPackage;
        }
    }
}
