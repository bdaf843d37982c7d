/*
 * Draws a home-screen widget whose text is rendered into bitmaps with bundled fonts and whose
 * three buttons broadcast back to this provider. onUpdate reads the "prefs" file for the stored
 * "active" mode and the three "big" flags, uses them as indexes into the
 * navigation_drawer_items_array strings, and pushes the views to each widget id. A button click
 * comes back through onReceive as one of the three action strings. onReceive maps it, with the
 * same flags, to a mode number handed to TransparentActivity. The instance fields are refilled
 * from preferences at the start of each callback before they are read.
 */
package com.evveza.boosterpro;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.RemoteViews;

/**
 * Implementation of App Widget functionality.
 */
public class BoosterWidgetProvider extends AppWidgetProvider {

    /**
     * onReceive routes clicks by string equality with these values, so each one must stay
     * identical between buildActionIntent and the checks in onReceive.
     */
    public static String speedAction = "SpeedAction";
    public static String batteryAction = "BatteryAction";
    public static String stabilityAction = "StabilityAction";
    private SharedPreferences prefs;
    private String navTitles[];
    private Boolean speedEnabled;
    private Boolean batteryEnabled;
    private Boolean stabilityEnabled;

    /**
     * Scales by the display density and truncates, e.g. 40 dp at density 2.0 gives 80 px, and 15
     * dp at density 1.5 gives 22 px.
     */
    private int dpToPx(Context context, float dipValue)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * NEW_TASK is needed because a receiver's context has no activity task of its own; CLEAR_TASK
     * clears any existing task of that activity before it starts. The mode travels as a string in
     * the "mode" extra.
     */
    private void launchActivity(Context context, String mode) {
        Intent intent = new Intent();
        intent.setClassName("com.evveza.boosterpro", "com.evveza.boosterpro.TransparentActivity");
        intent.putExtra("mode", mode);
        intent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
        navTitles = context.getResources().getStringArray(R.array.navigation_drawer_items_array);

        prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Get the last mode that was set and update the widget accordingly.
        int active = prefs.getInt("active", 4);
        // "active" defaults to 4 when never stored; the stored number is used directly as an array
        // index, so it has to lie inside navTitles.
        views.setImageViewBitmap(R.id.currMode, renderLabel(context,navTitles[active], Color.parseColor("#ffffff"), 40, true));

        // update the quick launchers too
        speedEnabled = prefs.getBoolean("bigspeed", false);
        batteryEnabled = prefs.getBoolean("bigbattery", false);
        stabilityEnabled = prefs.getBoolean("bigstability", false);

        // Each launcher shows index 3, 4 or 5 normally and 7, 8 or 9 when its "big" flag is true,
        // the same numbers onReceive sends as the mode.
        int speedIndex = 3;
        if (speedEnabled) {
            speedIndex = 7;
        }
        views.setImageViewBitmap(R.id.text1, renderLabel(context,navTitles[speedIndex], Color.parseColor("#A0000000"), 15, false));

        int batteryIndex = 4;
        if (batteryEnabled) {
            batteryIndex = 8;
        }
        views.setImageViewBitmap(R.id.text2, renderLabel(context,navTitles[batteryIndex], Color.parseColor("#A0000000"), 15, false));

        int stabilityIndex = 5;
        if (stabilityEnabled) {
            stabilityIndex = 9;
        }
        views.setImageViewBitmap(R.id.text3, renderLabel(context,navTitles[stabilityIndex], Color.parseColor("#A0000000"), 15, false));
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass dispatches the framework's widget broadcasts to onUpdate and onEnabled;
        // those actions match none of the three strings below, so only that call acts for them.
        super.onReceive(context, intent);

        String action = intent.getAction();

        prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);

        // update the quick launchers too
        speedEnabled = prefs.getBoolean("bigspeed", false);
        batteryEnabled = prefs.getBoolean("bigbattery", false);
        stabilityEnabled = prefs.getBoolean("bigstability", false);

        // Speed sends "7" or "3", stability sends "9" or "5", and battery sends "8" or "4". For
        // example, with bigbattery true a battery tap launches mode "8", matching the navTitles[8]
        // label shown on that button.
        if (action.equals(speedAction)) {
            if (speedEnabled) {
                launchActivity(context, "7");
            } else {
                launchActivity(context, "3");
            }
        } else if (action.equals(stabilityAction)) {
            if (stabilityEnabled) {
                launchActivity(context, "9");
            } else {
                launchActivity(context, "5");
            }
        } else if (action.equals(batteryAction)) {
            if (batteryEnabled) {
                launchActivity(context, "8");
            } else {
                launchActivity(context, "4");
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // set up pending intents
        for (int i = 0; i < appWidgetIds.length; i++) {
            int widgetId = appWidgetIds[i];

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);

            // Each button fires a broadcast carrying its own action string, so clicks come back
            // through onReceive rather than opening an activity directly.
            views.setOnClickPendingIntent(R.id.speed, buildActionIntent(context, speedAction));
            views.setOnClickPendingIntent(R.id.battery, buildActionIntent(context, batteryAction));
            views.setOnClickPendingIntent(R.id.stability, buildActionIntent(context, stabilityAction));

            navTitles = context.getResources().getStringArray(R.array.navigation_drawer_items_array);
            prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);

            // Get the last mode that was set and update the widget accordingly.
            int active = prefs.getInt("active", 4);
            // The current mode is drawn at 40 dp in white with the thin font; the launcher labels
            // below use 15 dp condensed text in black with alpha A0.
            views.setImageViewBitmap(R.id.currMode, renderLabel(context,navTitles[active], Color.parseColor("#ffffff"), 40, true));

            // update the quick launchers too
            speedEnabled = prefs.getBoolean("bigspeed", false);
            batteryEnabled = prefs.getBoolean("bigbattery", false);
            stabilityEnabled = prefs.getBoolean("bigstability", false);

            int speedIndex = 3;
            if (speedEnabled) {
                speedIndex = 7;
            }
            views.setImageViewBitmap(R.id.text1, renderLabel(context,navTitles[speedIndex], Color.parseColor("#A0000000"), 15, false));

            int batteryIndex = 4;
            if (batteryEnabled) {
                batteryIndex = 8;
            }
            views.setImageViewBitmap(R.id.text2, renderLabel(context,navTitles[batteryIndex], Color.parseColor("#A0000000"), 15, false));

            int stabilityIndex = 5;
            if (stabilityEnabled) {
                stabilityIndex = 9;
            }
            views.setImageViewBitmap(R.id.text3, renderLabel(context,navTitles[stabilityIndex], Color.parseColor("#A0000000"), 15, false));

            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }

    /**
     * Sizes the bitmap to the text: padding is one ninth of the pixel size on each side, height is
     * size/0.75, and the baseline sits at the pixel size. At 80 px this gives padding 8, height
     * 106 and baseline 80, which leaves 26 px below for descenders. ARGB_4444 keeps an alpha
     * channel, so the area around the glyphs stays transparent.
     */
    private Bitmap renderLabel(Context context, String text, int color, float fontSize, Boolean lightFont) {
        int px_fontSize = dpToPx(context,fontSize);
        int px_padding = px_fontSize / 9;
        Typeface font;
        Paint new_paint = new Paint();
        if (lightFont) {
            // The typeface is loaded from assets again on every call.
            font = Typeface.createFromAsset(context.getAssets(), "Roboto-Thin.ttf");
        } else {
            font = Typeface.createFromAsset(context.getAssets(), "RobotoCondensed-Regular.ttf");
        }
        new_paint.setAntiAlias(true);
        new_paint.setTypeface(font);
        new_paint.setColor(color);
        new_paint.setTextSize(px_fontSize);
        Bitmap my_image = Bitmap.createBitmap((int) (new_paint.measureText(text) + px_padding * 2), (int)(px_fontSize/0.75), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(my_image);
        canvas.drawText(text, px_padding, px_fontSize, new_paint);
        return my_image;
    }


    /**
     * The explicit component delivers the broadcast to this provider's onReceive. All three use
     * request code 0, but the action is part of intent equality, so each action gets its own
     * PendingIntent.
     */
    protected PendingIntent buildActionIntent(Context context, final String action) {
        Intent intent = new Intent(context, BoosterWidgetProvider.class);
        intent.setAction(action);
        intent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }
}
