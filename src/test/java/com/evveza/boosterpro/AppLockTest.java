/*
 * Robolectric tests of the app lock: setting a password from the settings panel's dialog, the
 * dialog that protecting an app opens, and the PIN overlay that ForegroundAppMonitor puts over
 * protected apps. Passwords and protection flags are seeded straight into the "prefs"
 * SharedPreferences, under "myPassword" and under the package name plus "PW_PROTECTED". Each tick
 * sets the foreground process, runs one poll either by firing ScreenService's repeating alarm or
 * by broadcasting to the monitor, and then idles the main looper. The overlay is found among the
 * views Robolectric's window manager holds, and keys are pressed on it by id. setUp resets the
 * monitor's static fields before each test.
 */
package com.evveza.boosterpro;

import static com.evveza.boosterpro.TestSupport.context;
import static com.evveza.boosterpro.TestSupport.process;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evveza.boosterpro.process.AppsFragment;
import com.evveza.boosterpro.process.BoostFragment;
import com.evveza.boosterpro.process.protector.ForegroundAppMonitor;
import com.evveza.boosterpro.process.protector.ScreenService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.shadow.api.Shadow;

/** The password setup dialog and the lock overlay over protected apps. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    /**
     * Both are installed in setUp as user apps, so either can be marked protected.
     */
    private static final String MAIL = "com.example.mail";
    private static final String NEWS = "com.example.news";
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.device(false);
        TestSupport.directTasks();
        TestSupport.install(MAIL, "Mail", false, 2000000);
        TestSupport.install(NEWS, "News", false, 1000000);
        // This is the same file and mode the dialogs and the lock read, so writes made here are
        // what they see.
        prefs = context().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // The monitor's state lives in static fields, which outlive a test.
        var last = ForegroundAppMonitor.class.getDeclaredField("lastPackage");
        // lastPackage is not public, so reflection is needed; lockShown is assigned directly
        // below.
        last.setAccessible(true);
        // The receiver is null because the field is static.
        last.set(null, "");
        ForegroundAppMonitor.lockShown = false;
    }

    @Test
    public void passwordSetupFromSettingsPanel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // settingsButton is a static field of BoostFragment, so it is reached without a view
        // lookup.
        BoostFragment.settingsButton.performClick();
        activity.findViewById(R.id.pwSetup).performClick();
        // The dialog just opened; password0 stays hidden while no password is stored.
        Dialog dialog = TestSupport.dialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.password0).getVisibility());
        // The OK button is found by its label among the views that are shown.
        View ok = TestSupport.shown("OK");
        // An empty confirmation keeps OK disabled.
        type(dialog, R.id.password2, "");
        assertFalse(ok.isEnabled());
        // Each setText runs the dialog's change checks, so pwInfo and OK update without any
        // further call.
        type(dialog, R.id.password1, "1234");
        type(dialog, R.id.password2, "12");
        assertEquals("Password does not match", text(dialog, R.id.pwInfo));
        assertFalse(ok.isEnabled());
        // Matching entries of 1234 enable OK.
        type(dialog, R.id.password2, "1234");
        assertTrue(ok.isEnabled());
        ok.performClick();
        // Idling runs the work queued by the click, including the toast.
        ShadowLooper.idleMainLooper();
        assertEquals("1234", prefs.getString("myPassword", ""));
        assertEquals("Password successfully created", ShadowToast.getTextOfLatestToast());

        // Now the current password is asked for; Cancel keeps the stored one.
        activity.findViewById(R.id.pwSetup).performClick();
        dialog = TestSupport.dialog();
        ok = TestSupport.shown("OK");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.password0).getVisibility());
        type(dialog, R.id.password1, "5678");
        type(dialog, R.id.password2, "5678");
        // Matching new entries alone are not enough once a password exists; the current one must
        // be right too.
        assertFalse(ok.isEnabled());
        type(dialog, R.id.password0, "4321");
        assertEquals("Wrong current password", text(dialog, R.id.pwInfo0));
        assertFalse(ok.isEnabled());
        // The current password 1234 enables OK together with the matching 5678 pair.
        type(dialog, R.id.password0, "1234");
        assertTrue(ok.isEnabled());
        TestSupport.shown("Cancel").performClick();
        ShadowLooper.idleMainLooper();
        // Cancel closes the dialog, and 5678 is never saved.
        assertFalse(dialog.isShowing());
        assertEquals("1234", prefs.getString("myPassword", ""));
    }

    @Test
    public void protectAsksForPasswordOnlyWhileNoneIsStored() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Buying the pro product unlocks protection, which otherwise needs pro.
        activity.onProductPurchased("com.evveza.boosterpro.pro");
        ((ListView) activity.findViewById(R.id.drawer)).performItemClick(null, 1, 1);
        // Drawer item 1 opens the Apps screen; idling lets its list load.
        ShadowLooper.idleMainLooper();
        protect(MAIL);
        Dialog dialog = TestSupport.dialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.password0).getVisibility());
        // The flag is stored as soon as the protect action runs, before any password is typed.
        assertTrue(prefs.getBoolean(MAIL + "PW_PROTECTED", false));
        type(dialog, R.id.password1, "1234");
        type(dialog, R.id.password2, "1234");
        TestSupport.shown("OK").performClick();
        ShadowLooper.idleMainLooper();

        // With 1234 now stored, protecting News sets its flag without a new dialog: dialog() still
        // returns the first one.
        protect(NEWS);
        assertTrue(prefs.getBoolean(NEWS + "PW_PROTECTED", false));
        assertEquals(dialog, TestSupport.dialog());
    }

    @Test
    public void lockOverProtectedAppsWhileScreenIsOn() {
        // A stored password and a protected Mail, so MainActivity starts ScreenService when it
        // launches.
        prefs.edit().putString("myPassword", "1234").putBoolean(MAIL + "PW_PROTECTED", true).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The start intent is handed to a service built by hand, since Robolectric only records
        // it.
        Intent start = app.getNextStartedService();
        assertEquals(ScreenService.class.getName(), start.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1, and the service schedules a repeating
        // alarm.
        var service = Robolectric.buildService(ScreenService.class, start).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
        // Polls repeat every 1500 ms.
        assertEquals(1500, alarms.peekNextScheduledAlarm().getIntervalMs());

        // News comes first, so Mail is a switch from another app and the lock appears.
        tick(alarms, NEWS);
        tick(alarms, MAIL);
        View pad = overlay();
        // bremove deletes the last digit: 1, then 12, then back to 1.
        click(pad, R.id.b1, R.id.b2, R.id.bremove);
        assertEquals("1", ((EditText) pad.findViewById(R.id.pw)).getText().toString());
        // 123 is not the password, so the pad stays.
        click(pad, R.id.b2, R.id.b3);
        assertNotNull(overlay());
        // The fourth digit makes 1234, which matches and removes the overlay.
        click(pad, R.id.b4);
        assertNull(overlay());

        // Leaving Mail and coming back locks it again.
        tick(alarms, NEWS);
        tick(alarms, MAIL);
        assertNotNull(overlay());
        // Switching to an unprotected app takes the overlay away without any input.
        tick(alarms, NEWS);
        assertNull(overlay());
        tick(alarms, MAIL);
        // The back button brings the home screen to the front and hides the overlay.
        overlay().findViewById(R.id.bback).performClick();
        assertNull(overlay());
        assertTrue(app.getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // Screen off reaches a receiver that starts ScreenService again; its intent is then handed
        // to the same service instance.
        context().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        Intent off = app.getNextStartedService();
        assertEquals(ScreenService.class.getName(), off.getComponent().getClassName());
        // Start id 2 carries the screen-off intent, after which no alarm is left scheduled.
        service.withIntent(off).startCommand(0, 2);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void lockRules() {
        prefs.edit().putString("myPassword", "1234").putBoolean(MAIL + "PW_PROTECTED", true).commit();
        // The first tick only records the app in front, even a protected one.
        tick(null, MAIL);
        assertNull(overlay());
        tick(null, NEWS);
        tick(null, MAIL);
        View pad = overlay();
        // 4, 3, 2, 1 are the right digits in the wrong order, so the lock stays.
        click(pad, R.id.b4, R.id.b3, R.id.b2, R.id.b1);
        assertNotNull(overlay());
        // With no password stored no input opens the lock.
        prefs.edit().remove("myPassword").commit();
        click(pad, R.id.bremove, R.id.b1);
        assertNotNull(overlay());
        // From one protected app straight to another, one lock stays, and leaving removes it.
        prefs.edit().putBoolean(NEWS + "PW_PROTECTED", true).commit();
        // Mail's overlay is on screen when News, also protected, comes to the front.
        tick(null, NEWS);
        tick(null, "com.example.maps");
        assertNull(overlay());
    }

    /** One poll with that app in front: by the host's alarm, or by the monitor's own broadcast. */
    private static void tick(ShadowAlarmManager alarms, String foreground) {
        // The only running process is the given package, at foreground importance.
        TestSupport.setProcesses(process(foreground, 200, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND, 1000));
        if (alarms != null) {
            // The next scheduled alarm is ScreenService's repeating one, and firing it runs a
            // poll.
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        } else {
            // An explicit intent to ForegroundAppMonitor reaches that receiver without any service
            // running.
            context().sendBroadcast(new Intent(context(), ForegroundAppMonitor.class));
        }
        // The receivers and the overlay's window changes run on the main looper.
        ShadowLooper.idleMainLooper();
    }

    /** The lock's PIN pad, when one is on screen. */
    private static View overlay() {
        // Robolectric's window manager shadow lists every view added to the window; the pad is the
        // one that holds the pw field.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(context().getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (view.findViewById(R.id.pw) != null) {
                return view;
            }
        }
        // null means no lock is showing, which the tests check with assertNull.
        return null;
    }

    private static void protect(String packageName) {
        // Each row whose item names the package gets its toggle clicked, which selects it for the
        // action.
        for (int i = 0; i < AppsFragment.adapter.getCount(); i++) {
            if (AppsFragment.adapter.getItem(i).getName().equals(packageName)) {
                // getView with no convertView and no parent builds a fresh row just to reach its
                // button's listener.
                AppsFragment.adapter.getView(i, null, null).findViewById(R.id.button).performClick();
            }
        }
        // The moon button and then yes run the protect action on the selected rows; idling lets it
        // finish and show any dialog.
        MainActivity.moonButton.performClick();
        MainActivity.yesButton.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void click(View root, int... ids) {
        // Ids are clicked in the given order, so a PIN is entered digit by digit.
        for (int id : ids) {
            root.findViewById(id).performClick();
        }
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
