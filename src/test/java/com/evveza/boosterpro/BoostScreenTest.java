/*
 * Robolectric tests of the Boost screen: how running processes are grouped and ordered, the mode
 * buttons together with the main button, and the bottom bar that acts on selected rows. The Phone
 * shadow makes killBackgroundProcesses end a package's cached processes only, so results depend on
 * each process's importance. Each test installs apps and sets the running processes before
 * building MainActivity, waits for the list to load, and then reads back rows, the circle text,
 * the terminal's results and the root command log. done() waits both for the terminal's closing
 * line and for the list reload that follows it.
 */
package com.evveza.boosterpro;

import static android.app.ActivityManager.RunningAppProcessInfo.*;
import static com.evveza.boosterpro.TestSupport.*;
import static com.evveza.boosterpro.process.BoostFragment.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.*;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.*;

import com.evveza.boosterpro.process.ProcessListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

/** The Boost screen (drawer position 0): its process list, its buttons and the bottom bar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostScreenTest.Phone.class, qualifiers = "w411dp-h891dp")
public class BoostScreenTest {
    /** The phone: a killed package's cached processes end, the others go on running. */
    @Implements(ActivityManager.class)
    public static class Phone extends ProcessMemoryShadow {
        @Implementation
        protected void killBackgroundProcesses(String name) {
            // A copy is filtered and set back as the running list, so later polls no longer see
            // the killed processes.
            var left = new ArrayList<>(getRunningAppProcesses());
            // Higher importance values mean less important: cached processes are removed, while
            // service and foreground ones of the same name survive.
            left.removeIf(p -> p.processName.equals(name) && p.importance >= IMPORTANCE_CACHED);
            setProcesses(left);
        }
    }

    private MainActivity a;

    /**
     * The label is the name capitalised, mail giving Mail, and every such app is installed with
     * size 1000.
     */
    private static RunningAppProcessInfo app(String name, boolean system, int pid, int importance, int kb) throws Exception {
        install("com.example." + name, name.substring(0, 1).toUpperCase() + name.substring(1), system, 1000);
        return process("com.example." + name, pid, importance, kb);
    }

    /**
     * Five processes with pids 101 to 105: Phone is the only system app and the only foreground
     * one, Music runs as a service, and the rest are cached.
     */
    private static RunningAppProcessInfo[] usual() throws Exception {
        return new RunningAppProcessInfo[]{app("mail", false, 101, IMPORTANCE_CACHED, 48000),
                app("phone", true, 105, IMPORTANCE_FOREGROUND, 64000), app("maps", false, 103, IMPORTANCE_CACHED, 120000),
                app("music", false, 102, IMPORTANCE_SERVICE, 91000), app("news", false, 104, IMPORTANCE_CACHED, 30000)};
    }

    private void start(boolean root, RunningAppProcessInfo... processes) throws Exception {
        directTasks();
        device(root);
        setProcesses(processes);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // running turns true once the list has loaded.
        waitFor(() -> running);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    private Drawable image(int id) {
        return ((ImageView) a.findViewById(id)).getDrawable();
    }

    private ListView list() {
        return a.findViewById(R.id.list_container).findViewById(R.id.list);
    }

    /** The rows as shown, "*" marking a BOOSTED one. */
    private String rows() {
        var s = new StringBuilder();
        // The adapter's last item is left out of the string.
        for (int i = 0; i < list().getAdapter().getCount() - 1; i++) {
            View row = list().getAdapter().getView(i, null, list());
            TextView mem = row.findViewById(R.id.mem_text);
            // Each label is followed by "*," when its memory text starts with "BOOSTED: ", and by
            // a plain comma otherwise.
            s.append(((TextView) row.findViewById(R.id.text)).getText())
                    .append(mem != null && mem.getText().toString().startsWith("BOOSTED: ") ? "*," : ",");
        }
        return s.toString();
    }

    private int toggle(int position) {
        ImageView button = list().getChildAt(position).findViewById(R.id.button);
        button.performClick();
        // The resource id that the toggle's new image came from tells the selected state from the
        // boosted one.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /** The terminal's result lines, once done and the list reloaded. */
    private String done() {
        // The closing line ends the run; the reload after it is awaited too, so the rows are
        // current.
        waitFor(() -> text(R.id.terminalText).endsWith("\nTouch screen to continue"));
        waitFor(() -> running);
        // Only the mode name and the result lines remain.
        return text(R.id.terminalText).replace("Please wait...\ncommand: ", "").replace("\nTouch screen to continue", "");
    }

    /** What the layout calls when a pull ends (its spinner's animation does not run here). */
    private void swipeDown() {
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(ProcessListFragment.refreshLayout, "mListener").onRefresh();
    }

    @Test
    public void listLoadsGroupedSortedFlaggedWithSummaryAndReloadsOnSwipe() throws Exception {
        long now = System.currentTimeMillis(), hour = 3600000;
        // Mail was boosted an hour ago and shows the BOOSTED mark; News's mark is 30 hours old and
        // does not.
        context().getSharedPreferences("prefs", 0).edit().putLong("com.example.mail101", now - hour)
                .putLong("com.example.news104", now - 30 * hour).commit();
        var all = usual();
        // The processes are given out of order and include the uninstalled com.example.gone, which
        // does not appear in the rows.
        start(true, app("notes", false, 201, IMPORTANCE_FOREGROUND, 40000), all[4], all[3], all[2],
                app("clock", true, 202, IMPORTANCE_CACHED, 10000), all[0], all[1],
                app("camera", false, 203, IMPORTANCE_VISIBLE, 70000),
                process("com.example.gone", 204, IMPORTANCE_CACHED, 99000));
        // Within a group rows go by memory, largest first: Maps 120000, Mail 48000, News 30000,
        // Clock 10000; then Camera 70000, Phone 64000, Notes 40000.
        assertEquals("IN BACKGROUND,Maps,Mail*,News,Clock,SERVICES,Music,IN FOREGROUND,Camera,Phone,Notes,", rows());
        assertEquals("Boost\n All 5 user tasks, 348 MB", text(R.id.circleText));
        assertEquals("+3", text(R.id.progres_text3));
        // The first progress image is Maps's own application icon, Maps heading the list.
        assertSame(context().getPackageManager().getApplicationIcon("com.example.maps"), image(R.id.progress_image1));

        boostButton.performClick();
        var pending = new ArrayList<Runnable>();
        // AsyncTasks go into pending instead of running, so the reload that the swipe starts stays
        // unfinished.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        setProcesses(usual()[1]);
        swipeDown();
        // Tapping the main button while the list is loading only shows the Loading... toast.
        mainButton.performClick();
        assertEquals("Loading...", ShadowToast.getTextOfLatestToast());
        // Running the held tasks finishes the reload, which now sees only Phone.
        pending.forEach(Runnable::run);
        waitFor(() -> running);
        assertEquals("IN FOREGROUND,Phone,", rows());
        // With no user task left, the circle and the first image show the optimised state, and the
        // main button only shows a toast.
        assertEquals("100% optimized\nNo user tasks running...", text(R.id.circleText));
        assertEquals(R.drawable.tick, shadowOf(image(R.id.progress_image1)).getCreatedFromResId());
        mainButton.performClick();
        assertEquals("No user tasks running...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boostKillHibernateButtonsWithoutRoot() throws Exception {
        start(false, usual());
        // Kill mode relabels the circle, the description and the button colour.
        killButton.performClick();
        assertEquals("Kill\n All 4 user tasks, 280 MB", text(R.id.circleText));
        assertEquals(a.getResources().getStringArray(R.array.kill)[0], text(R.id.text1));
        assertEquals(a.getColor(R.color.red), killButton.getCurrentTextColor());
        mainButton.performClick();
        // Running an action hides the action bar while the terminal is up.
        assertFalse(a.getActionBar().isShowing());
        // The Phone shadow ends only cached processes, so Maps, Mail and News succeed, while
        // Music, a service, fails.
        assertEquals("kill\n\nMaps, result: success\nMail, result: success\nNews, result: success\n"
                + "Music, result: failed\n", done());
        // Tapping the finished terminal hides it, and the action bar then returns.
        click(R.id.terminalLayout);
        assertFalse(a.findViewById(R.id.terminalLayout).isShown());
        waitFor(() -> a.getActionBar().isShowing());

        // The next run is in boost mode, acting on Music, the only user task left.
        mainButton.performClick();
        assertEquals("boost\n\nMusic, result: success\n", done());
        click(R.id.terminalLayout);

        hibernateButton.performClick();
        mainButton.performClick();
        // Hibernate without pro shows a dialog and no terminal.
        assertTrue(TestSupport.dialog().isShowing());
        assertFalse(a.findViewById(R.id.terminalLayout).isShown());
        a.onProductPurchased("com.evveza.boosterpro.pro");
        mainButton.performClick();
        // With pro, hibernate without root leaves Music running and reports it failed.
        assertEquals("hibernate\n\nMusic, result: failed\n", done());
        // No root commands are sent on a device without root.
        assertEquals("", suLog());
    }

    @Test
    public void bottomBarActsOnSelectedRowsWithRoot() throws Exception {
        var all = usual();
        start(true, all);
        // Row 1 is Maps; a plain selected row shows the on image.
        assertEquals(R.drawable.on, toggle(1));
        toggle(3);
        click(R.id.flash);
        assertEquals(a.getString(R.string.boost_info), text(R.id.summaryText));
        // Maps and News: 120000 + 30000 = 150000 KB, which divided by 1024 gives 146 MB.
        assertEquals("2 selected, 146 MB", text(R.id.selectionText));
        click(R.id.yes);
        assertEquals("boost\n\nMaps, result: success\nNews, result: success\n", done());
        // Boost with root sets each selected package's oom_adj to -17, finding the process through
        // its pid.
        assertEquals("echo -17 > /proc/`pidof com.example.maps`/oom_adj\n"
                + "echo -17 > /proc/`pidof com.example.news`/oom_adj\n", suLog());
        // Both boosted rows now carry the BOOSTED mark.
        assertEquals("IN BACKGROUND,Maps*,Mail,News*,SERVICES,Music,IN FOREGROUND,Phone,", rows());
        click(R.id.terminalLayout);

        // Selecting a boosted row shows on_boost instead of on.
        assertEquals(R.drawable.on_boost, toggle(1));
        toggle(3);
        click(R.id.moon);
        assertEquals(a.getString(R.string.hibernate_info), text(R.id.summaryText));
        click(R.id.yes);
        // Hibernate needs pro here too; cancel closes the dialog and hides the info panel.
        assertTrue(TestSupport.dialog().isShowing());
        click(R.id.cancel);
        assertFalse(a.findViewById(R.id.infoPanel).isShown());
        a.onProductPurchased("com.evveza.boosterpro.pro");
        // Maps is removed ahead of yes, since shell commands do nothing in the test.
        setProcesses(all[0], all[1], all[3], all[4]); // the phone stops Maps, not News
        click(R.id.moon);
        click(R.id.yes);
        assertEquals("hibernate\n\nMaps, result: success\nNews, result: failed\n", done());
        // Both packages get am force-stop, but only Maps, now gone, counts as a success.
        assertTrue(suLog().endsWith("oom_adj\nam force-stop com.example.maps\nam force-stop com.example.news\n"));
    }

    @Test
    public void restartRelaunchesWhatStopped() throws Exception {
        var all = usual();
        // Only News gets a launcher activity, registered before the activity is built.
        var main = new ComponentName("com.example.news", "com.example.news.Main");
        var launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        var pm = shadowOf(context().getPackageManager());
        pm.addActivityIfNotPresent(main);
        pm.addIntentFilterForActivity(main, launcher);
        start(true, all);
        // Rows 1, 3 and 5 are Maps, News and Music, skipping Mail and the SERVICES header.
        toggle(1);
        toggle(3);
        toggle(5);
        click(R.id.power);
        click(R.id.yes);
        // News, the one package with a launcher activity, succeeds, while Maps and Music fail.
        assertEquals("restart\n\nMaps, result: failed\nNews, result: success\nMusic, result: failed\n", done());
        // Restart sends no root command even though root is available.
        assertEquals("", suLog());
        // The relaunch starts News's registered main activity.
        assertEquals(main, shadowOf(a.getApplication()).getNextStartedActivity().getComponent());
    }
}
