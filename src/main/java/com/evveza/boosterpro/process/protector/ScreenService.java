/*
 * Keeps the foreground polling alarm running only while the screen is on. onCreate registers a
 * ScreenReceiver for screen on and off broadcasts; that receiver starts this service again with a
 * screen_state extra, and onStartCommand cancels or schedules the ForegroundAppMonitor alarm to
 * match. onDestroy cancels the alarm and unregisters the receiver.
 */
package com.evveza.boosterpro.process.protector;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

public class ScreenService extends Service {

    private ForegroundAppMonitor monitor = null;
    private BroadcastReceiver screenReceiver = null;


    @Override
    public void onCreate() {
        super.onCreate();
        monitor = new ForegroundAppMonitor();
        screenReceiver =  new ScreenReceiver();
        // Two registrations of the same receiver instance, one per action, so it hears both screen
        // on and screen off events.
        registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onDestroy() {
        monitor.cancelAlarm(this);
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        boolean screenOff = false;
        // If the intent is null the exception is swallowed and the screen counts as on, so the
        // alarm is scheduled.
        try {
            screenOff = intent.getBooleanExtra("screen_state", false);
        } catch (Exception ex) {
        }
        if (screenOff) {
            Log.e("EVENT","screen OFF, canceling\n");
            monitor.cancelAlarm(this);
        } else {
            Log.e("EVENT","screen ON, starting\n");
            monitor.scheduleAlarm(this);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }




}
