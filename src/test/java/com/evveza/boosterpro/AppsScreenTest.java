/*
 * Robolectric tests of the Apps screen (drawer item 1) and of the Boost screen's settings panel,
 * on a rooted device with a tall screen so that list rows are laid out and reachable by child
 * index. Apps are installed with a label, a system flag and a size; the Apps list groups them as
 * installed or system apps and orders each group largest first, while disabled and protected apps
 * appear in the panel's list instead. Rows are selected by tapping their toggle, an action is
 * picked with the bottom buttons and run with yes, and the terminal's result lines and the root
 * command log show what happened. Because the shell does nothing here, each test changes the
 * package state itself before yes, as the phone would.
 */
package com.evveza.boosterpro;

import static android.app.ActivityManager.RunningAppProcessInfo.*;
import static com.evveza.boosterpro.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.*;

import com.evveza.boosterpro.process.*;
import com.evveza.boosterpro.process.protector.ScreenService;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.stream.Collectors;

/** The Apps screen, its pro actions, the Boost screen's settings panel. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcessMemoryShadow.class, qualifiers = "w411dp-h1600dp")
public class AppsScreenTest {
    /**
     * The containers of the two lists and of the panel, each holding its own R.id.list.
     */
    static final int APPS = R.id.apps_container, BOOST = R.id.list_container, PANEL = R.id.settingsLayout;
    MainActivity a;

    @Before
    public void setUp() throws Exception {
        directTasks();
        // Root is on, so actions go through shell commands that suLog records.
        device(true);
        // The last argument orders the list: Big at 9000000 sorts before Small at 1000000.
        install("a.big", "Big", false, 9000000);
        install("a.small", "Small", false, 1000000);
    }

    /**
     * Position 1 opens the Apps screen and 0 the Boost screen; each call builds a new activity.
     */
    void start(int position) {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) a.findViewById(R.id.drawer)).performItemClick(null, position, position);
        idle();
    }

    /**
     * One second of looper time runs posted work and the list loads that a click starts.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); }

    View row(int list, int position) {
        // getChildAt counts laid-out rows, headers included: on the Apps list 0 is INSTALLED APPS,
        // 1 is Big and 2 is Small.
        return ((ListView) a.findViewById(list).findViewById(R.id.list)).getChildAt(position);
    }

    ImageButton tap(int list, int position) {
        ImageButton toggle = row(list, position).findViewById(R.id.button);
        toggle.performClick();
        return toggle;
    }

    void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    String text(int id) { return text(a.getWindow().getDecorView(), id); }

    void terminalShows(String line) { waitFor(() -> text(R.id.terminalText).contains(line)); }

    static String names(ProcessAdapter adapter) {
        // Removes the text my_divider from each description, so header rows compare as their plain
        // titles, all joined with commas.
        return adapter.getItems().stream().map(i -> i.getDescription().replace("my_divider", "")).collect(Collectors.joining(","));
    }

    static String apps() { return names(AppsFragment.adapter); }

    static String panel() { return names(PasswordDialog.adapter); }

    static SharedPreferences prefs() { return context().getSharedPreferences("prefs", 0); }

    static void protect(String pkg, boolean on) { prefs().edit().putBoolean(pkg + "PW_PROTECTED", on).commit(); }

    static void enable(String pkg, boolean on) {
        // 1 and 2 are PackageManager's COMPONENT_ENABLED_STATE_ENABLED and
        // COMPONENT_ENABLED_STATE_DISABLED; the flags are 0.
        context().getPackageManager().setApplicationEnabledSetting(pkg, on ? 1 : 2, 0);
    }

    /**
     * A null button only checks that the dialog with that title is shown, and leaves it open.
     */
    static void answer(String title, String button) {
        TestSupport.shown(title);
        if (button != null) {
            TestSupport.shown(button).performClick();
            idle();
        }
    }

    @Test
    public void appsLoadInGroupsLargestFirstAndSwipeReloads() throws Exception {
        install("a.sys", "Sys", true, 3000000);
        install("a.off", "Off", false, 2000000);
        install("a.prot", "Prot", false, 500000);
        enable("a.off", false);
        protect("a.off", true);
        protect("a.prot", true);
        start(1);
        // Off and Prot are left out of the Apps list and go to the panel's list instead.
        assertEquals("INSTALLED APPS,Big,Small,SYSTEM APPS,Sys", apps());
        assertEquals("DISABLED APPS,Off,PROTECTED APPS,Prot", panel());
        ComponentName screen = new ComponentName(a, ScreenService.class);
        // With a protected app present, loading the list starts ScreenService and sets
        // app_running.
        assertEquals(screen, shadowOf(a.getApplication()).getNextStartedService().getComponent());
        assertTrue(prefs().getBoolean("app_running", false));

        protect("a.prot", false);
        // What a swipe down calls (Robolectric never ends the library's own spinner animation).
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(AppsFragment.swipeRefresh, "mListener").onRefresh();
        idle();
        // Once unprotected, Prot joins the installed group last, being the smallest at 500000.
        assertEquals("INSTALLED APPS,Big,Small,Prot,SYSTEM APPS,Sys", apps());
        assertEquals("DISABLED APPS,Off", panel());
        // With no protected app left, the service is stopped and app_running cleared.
        assertEquals(screen, shadowOf(a.getApplication()).getNextStoppedService().getComponent());
        assertFalse(prefs().getBoolean("app_running", true));
    }

    @Test
    public void proActionChosenThenYesRunsIt() throws Exception {
        start(1);
        // Row 1 is Big.
        tap(APPS, 1);
        click(R.id.flash);
        // Each row holds the choice to click, the summary it should show, and the drawable the
        // power button should then carry.
        int[][] choices = {{R.id.clearChoice, R.string.clear_info, R.drawable.powerred},
                {R.id.protectChoice, R.string.protect_info, R.drawable.dots_orange},
                {R.id.uninstallChoice, R.string.uninstall_info, R.drawable.uninstall_on},
                {R.id.disableChoice, R.string.disable_info, R.drawable.disable_on}};
        for (int[] choice : choices) {
            click(choice[0]);
            assertEquals(a.getString(choice[1]), text(R.id.summaryText));
            assertEquals(choice[2], shadowOf(MainActivity.powerButton.getDrawable()).getCreatedFromResId());
        }
        // The shell does nothing here, so the package is disabled ahead of yes to match the
        // command's effect.
        enable("a.big", false); // as the phone does on "pm disable"
        click(R.id.yes);
        terminalShows("Big, result: success");
        assertTrue(suLog().contains("pm disable a.big"));
        // The panel reloads after the action, with Big now listed as disabled.
        waitFor(() -> panel().equals("DISABLED APPS,Big"));
    }

    @Test
    public void clearWithRootRelaunchWithout() throws Exception {
        start(1);
        // Row 2 is Small; with root, power clears its data with pm clear.
        tap(APPS, 2);
        click(R.id.power);
        click(R.id.yes);
        terminalShows("Small, result: success");
        assertTrue(suLog().contains("pm clear a.small"));

        // Without root the power action becomes a restart, which needs a launcher activity to
        // start.
        device(false);
        ComponentName main = new ComponentName("a.small", "Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(main, launcher);
        start(1);
        tap(APPS, 2);
        click(R.id.power);
        assertEquals(a.getString(R.string.restart_info), text(R.id.summaryText));
        click(R.id.yes);
        terminalShows("Small, result: success");
        // The relaunch starts the registered launcher activity of a.small.
        assertEquals(main, shadowOf(a).getNextStartedActivity().getComponent());
    }

    @Test
    public void protectNeedsProAndAsksForPassword() throws Exception {
        start(1);
        tap(APPS, 2);
        click(R.id.moon);
        click(R.id.protectChoice);
        // Without pro the yes button reads UNLOCK and leads to the Unlock Pro dialog.
        assertEquals("UNLOCK", MainActivity.yesButton.getText().toString());
        click(R.id.yes);
        answer("Unlock Pro", null);
        // Nothing is written for Small while pro is missing.
        assertFalse(prefs().contains("a.smallPW_PROTECTED"));

        // Setting the pro preference directly is enough for the same action to go ahead.
        prefs().edit().putBoolean("pro", true).commit();
        click(R.id.protectChoice);
        click(R.id.yes);
        // A password setup dialog appears since none is stored, and the protection is applied
        // while it is still open.
        answer("Password setup", null);
        terminalShows("Small, result: success");
        assertEquals("INSTALLED APPS,Big", apps());
        // The protected Small leaves the Apps list for the panel.
        assertEquals("PROTECTED APPS,Small", panel());
    }

    @Test
    public void settingsPanelEnablesAndUnprotects() throws Exception {
        install("a.off", "Off", false, 2000000);
        // Prot at 5000000 will sort between Big and Off once both are back in the Apps list.
        install("a.prot", "Prot", false, 5000000);
        enable("a.off", false);
        protect("a.prot", true);
        // The panel is opened from the Boost screen.
        start(0);
        BoostFragment.settingsButton.performClick();
        idle();
        assertEquals(View.VISIBLE, a.findViewById(PANEL).getVisibility());
        // Panel rows are 0 DISABLED APPS, 1 Off, 2 PROTECTED APPS and 3 Prot; panel toggles have
        // no image.
        assertNull(tap(PANEL, 3).getDrawable());
        // No keeps the flag.
        answer("Remove protection?", "No");
        assertTrue(prefs().getBoolean("a.protPW_PROTECTED", false));
        tap(PANEL, 3);
        answer("Remove protection?", "Yes");
        // Yes clears the flag, and Prot leaves the panel's list.
        assertFalse(prefs().getBoolean("a.protPW_PROTECTED", true));
        assertEquals("DISABLED APPS,Off", panel());

        assertNull(tap(PANEL, 1).getDrawable());
        // The app is enabled before yes, as pm enable has no effect in the test.
        enable("a.off", true); // as the phone does on "pm enable"
        answer("Enable?", "Yes");
        // Off rejoins the installed group by size: Big 9000000, Prot 5000000, Off 2000000, Small
        // 1000000.
        waitFor(() -> apps().equals("INSTALLED APPS,Big,Prot,Off,Small"));
        assertTrue(suLog().contains("pm enable a.off"));

        // settingsBack hides the panel.
        click(R.id.settingsBack);
        assertEquals(View.GONE, a.findViewById(PANEL).getVisibility());
    }

    @Test
    public void uninstallAndForceStopResultsAndRowLabels() throws Exception {
        start(1);
        tap(APPS, 1);
        // Both rows are selected, so one uninstall runs for each.
        tap(APPS, 2);
        click(R.id.uninstall);
        // Only Big is really removed, so Small is reported failed and Big succeeded: the result
        // follows whether the package is gone.
        shadowOf(context().getPackageManager()).deletePackage("a.big"); // as the phone does
        click(R.id.yes);
        terminalShows("Small, result: failed");
        terminalShows("Big, result: success");
        // The -k option keeps the app's data and cache.
        assertTrue(suLog().contains("pm uninstall -k a.small"));
        assertEquals("INSTALLED APPS,Small", apps());

        // The key is the package plus the pid, a.small and 101, holding the time of the boost,
        // which marks that row BOOSTED.
        prefs().edit().putBoolean("pro", true).putLong("a.small101", System.currentTimeMillis()).commit(); // boosted
        install("a.sys", "Sys", true, 1000);
        // 51200 KB is 50.00 MB and 10240 KB is 10.00 MB, dividing by 1024.
        setProcesses(process("a.small", 101, IMPORTANCE_CACHED, 51200),
                process("a.sys", 102, IMPORTANCE_FOREGROUND, 10240));
        start(0);
        // On the Boost list 0 is the IN BACKGROUND header, 1 is Small, 2 is IN FOREGROUND and 3 is
        // Sys.
        assertEquals("USER ", text(row(BOOST, 1), R.id.sys_text));
        assertEquals("BOOSTED: 50.00 MB", text(row(BOOST, 1), R.id.mem_text));
        assertEquals("SYSTEM ", text(row(BOOST, 3), R.id.sys_text));
        assertEquals("10.00 MB", text(row(BOOST, 3), R.id.mem_text));
        tap(BOOST, 1);
        tap(BOOST, 3);
        click(R.id.moon);
        // Small's process ends ahead of yes, as the phone's force-stop would; Sys stays and so
        // fails.
        setProcesses(process("a.sys", 102, IMPORTANCE_FOREGROUND, 10240)); // Small stopped
        click(R.id.yes);
        terminalShows("Sys, result: failed");
        terminalShows("Small, result: success");
        // am force-stop is sent for Sys as well, even though its process remains.
        assertTrue(suLog().contains("am force-stop a.sys"));
    }
}
