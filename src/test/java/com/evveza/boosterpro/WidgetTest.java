/*
 * Tests the home-screen widget through Robolectric's AppWidgetManager shadow: its labels, its
 * three launchers, the dialog they open, and the redraw after a mode is activated. The labels are
 * images, so shows checks them by drawing the expected text with the widget's fonts and comparing
 * pixels. setUp empties the device folder with root refused and loads the drawer titles, which
 * give each mode's name by position.
 */
package com.evveza.boosterpro;

import static com.evveza.boosterpro.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.Duration;
import java.util.List;

/** The home-screen widget, its quick launchers and the mode dialog they open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {
    /**
     * createWidget runs BoosterWidgetProvider's update, and getViewFor gives the widget's views
     * after that update.
     */
    private ShadowAppWidgetManager widgets;
    /**
     * Indexed by mode position, so titles[mode] is the name that a launcher for that mode must
     * show.
     */
    private String[] titles;

    @Before
    public void setUp() throws Exception {
        TestSupport.device(false);
        widgets = shadowOf(AppWidgetManager.getInstance(context()));
        titles = context().getResources().getStringArray(R.array.navigation_drawer_items_array);
    }

    @Test
    public void widgetShowsActiveModeAndLaunchers() {
        View widget = widgets.getViewFor(widgets.createWidget(BoosterWidgetProvider.class, R.layout.widget));
        // With no active mode saved, the widget shows "Battery" as the current mode.
        assertTrue(shows(widget, R.id.currMode, "Battery"));
        assertTrue(shows(widget, R.id.text1, "Speed"));
        assertTrue(shows(widget, R.id.text2, "Battery"));
        assertTrue(shows(widget, R.id.text3, "Stability"));
        widget.findViewById(R.id.speed).performClick();
        widget.findViewById(R.id.battery).performClick();
        widget.findViewById(R.id.stability).performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Each launcher click adds one broadcast, so the last three, in click order, are the
        // speed, battery and stability actions.
        assertEquals("SpeedAction", sent.get(sent.size() - 3).getAction());
        assertEquals("BatteryAction", sent.get(sent.size() - 2).getAction());
        assertEquals("StabilityAction", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void launcherOpensModeDialog() {
        View widget = widgets.getViewFor(widgets.createWidget(BoosterWidgetProvider.class, R.layout.widget));
        Intent dialogStart = tap(widget, R.id.battery);
        assertEquals(TransparentActivity.class.getName(), dialogStart.getComponent().getClassName());
        // The battery launcher opens TransparentActivity with mode "4" as a string extra.
        assertEquals("4", dialogStart.getStringExtra("mode"));

        // Recreated, as on rotation, it asks again for the same mode.
        Robolectric.buildActivity(TransparentActivity.class, dialogStart).setup().recreate();
        Dialog dialog = TestSupport.dialog();
        TestSupport.shown("Battery");
        // Activate starts MovieScreen with the same mode and closes the dialog.
        TestSupport.shown("Activate").performClick();
        Intent movie = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MovieScreen.class.getName(), movie.getComponent().getClassName());
        assertEquals("4", movie.getStringExtra("mode"));
        assertFalse(dialog.isShowing());

        // A second activity from the same intent checks the other answer: Cancel closes its dialog
        // and finishes it.
        TransparentActivity cancelled = Robolectric.buildActivity(TransparentActivity.class, dialogStart).setup().get();
        dialog = TestSupport.dialog();
        TestSupport.shown("Cancel").performClick();
        assertFalse(dialog.isShowing());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void activatedModeRedrawsWidget() {
        int id = widgets.createWidget(BoosterWidgetProvider.class, R.layout.widget);
        MovieScreen screen = Robolectric.buildActivity(MovieScreen.class,
                new Intent(context(), MovieScreen.class).putExtra("mode", "7")).setup().get();
        // Moves virtual time one second at a time, for up to 600 seconds, until the screen reports
        // loaded.
        for (int i = 0; i < 600 && !screen.loaded; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(screen.loaded);
        screen.findViewById(R.id.button).performClick();
        // Idling lets the widget update run, after which the current-mode image shows "Speed Pro".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(widgets.getViewFor(id), R.id.currMode, "Speed Pro"));
    }

    @Test
    public void launcherLabelsMatchTheModesTheyLaunch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the speed and stability purchases reported, the speed and stability launchers lead
        // to paid modes 7 and 9, while battery stays at 4.
        activity.onProductPurchased("com.evveza.boosterpro.speed");
        activity.onProductPurchased("com.evveza.boosterpro.stability");
        View widget = widgets.getViewFor(widgets.createWidget(BoosterWidgetProvider.class, R.layout.widget));
        // Each row holds the launcher view, its label view and the mode it must start.
        int[][] launchers = {{R.id.speed, R.id.text1, 7}, {R.id.battery, R.id.text2, 4}, {R.id.stability, R.id.text3, 9}};
        for (int[] launcher : launchers) {
            int mode = Integer.parseInt(tap(widget, launcher[0]).getStringExtra("mode"));
            assertEquals(launcher[2], mode);
            assertTrue(titles[mode], shows(widget, launcher[1], titles[mode]));
        }
    }

    /** Taps a launcher and gives the activity that it starts. */
    private static Intent tap(View widget, int id) {
        // Idling runs the broadcast handling that starts the activity. The result is null if
        // nothing was started.
        widget.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Whether the image holds the name drawn as the widget draws its labels (the mode large and thin). */
    private static boolean shows(View widget, int id, String name) {
        // The current-mode label uses Roboto-Thin in white at 40 dp. Launcher labels use
        // RobotoCondensed-Regular in 0xA0000000 at 15 dp.
        boolean mode = id == R.id.currMode;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.createFromAsset(context().getAssets(), mode ? "Roboto-Thin.ttf" : "RobotoCondensed-Regular.ttf"));
        paint.setColor(mode ? Color.WHITE : 0xA0000000);
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mode ? 40 : 15, context().getResources().getDisplayMetrics());
        paint.setTextSize(px);
        // The width is the text width plus a margin of px/9 on each side, and the height is
        // px/0.75. At px 40 that gives a margin of 40/9 = 4 px, a height of 53 px and a baseline
        // at 40.
        Bitmap expected = Bitmap.createBitmap((int) (paint.measureText(name) + px / 9 * 2), (int) (px / 0.75), Bitmap.Config.ARGB_4444);
        new Canvas(expected).drawText(name, px / 9, px, paint);
        // sameAs needs the same size, config and pixels, so any change to the widget's font, size,
        // colour or margins makes this false.
        return ((BitmapDrawable) ((ImageView) widget.findViewById(id)).getDrawable()).getBitmap().sameAs(expected);
    }
}
