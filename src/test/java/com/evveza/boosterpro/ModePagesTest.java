/*
 * Drives MainActivity's mode pages and MovieScreen under Robolectric against a scratch device
 * folder, checking what each page shows, what activating a mode writes to preferences and to the
 * CPU governor file, and how paid modes unlock. Each test starts from setUp, which empties the
 * folder with root allowed and writes the governors that the device offers. A test then opens a
 * drawer position with open, often activates it through the confirm dialog, and moves the main
 * looper on with idle, runUntil or TestSupport.waitFor until the background work shows its effect.
 * Results are read back from the folder with read and from the "prefs" preferences.
 */
package com.evveza.boosterpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Mode pages, activating a mode through MovieScreen, paid modes, CpuGovernor and SystemTuner. */
@RunWith(RobolectricTestRunner.class)
public class ModePagesTest {
    /**
     * cpu0's frequency-scaling folder, joined to the device folder by governors and read, so
     * governor files are written and read there and not on the host.
     */
    static final String CPU = "sys/devices/system/cpu/cpu0/cpufreq/";
    /**
     * The folder from TestSupport.device. A test that calls TestSupport.device(false) again
     * empties this same folder, because it is taken from the same DEVICE_ROOT variable.
     */
    File device;
    /**
     * Stays null until the first open builds the activity, so one MainActivity serves every page a
     * test opens.
     */
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Root is allowed here, and all five governors are offered, so every mode in the table
        // test finds its preferred governor until a test narrows the list.
        device = TestSupport.device(true);
        governors("ondemand performance conservative smartass smartassV2");
    }

    void governors(String list) throws Exception {
        // Files.write does not create parent folders, so the cpufreq folder is made first. The
        // list is written space-separated and replaces any earlier list.
        new File(device, CPU).mkdirs();
        Files.write(new File(device, CPU + "scaling_available_governors").toPath(), list.getBytes());
    }

    String read(String name) {
        File file = new File(device, name);
        try {
            // A missing file reads as "". Waits on a governor file therefore keep polling until
            // the app writes it, and the value is trimmed so a trailing newline still matches.
            return file.exists() ? new String(Files.readAllBytes(file.toPath())).trim() : "";
        } catch (Exception e) {
            // Any I/O failure is turned into an assertion error so that it fails the test at once.
            throw new AssertionError(e);
        }
    }

    static SharedPreferences prefs() {
        // The "prefs" file in private mode. The tests read the active mode index, mode and
        // purchase flags, and cached getprop values from it.
        return TestSupport.context().getSharedPreferences("prefs", 0);
    }

    static void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs every task that falls due by
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper's tasks one by one, clock following, until the condition holds. */
    static void runUntil(BooleanSupplier condition) {
        // The cap of 100000 tasks stops a condition that is never met from looping forever. The
        // assertTrue below then fails the test.
        for (int i = 0; i < 100000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(condition.getAsBoolean());
    }

    MainFragment open(int position) {
        if (main == null) {
            // setup() takes the activity through create, start, resume and visible, so its drawer
            // and first page exist before any click.
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        ListView drawer = main.findViewById(R.id.drawer);
        // The row view is built from the adapter and clicked, with the position passed as both
        // position and id. Waiting 1500 ms lets the page switch finish before the fragment is
        // looked up.
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        idle(1500);
        // The cast fails the test if the container holds a page that is not a MainFragment.
        return (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.page_container);
    }

    /** Activate, Yes on the confirm dialog: the MovieScreen that MainActivity starts. */
    MovieScreen activate(int position) {
        open(position);
        MainFragment.activateButton.performClick();
        TestSupport.shown("Yes").performClick();
        // Robolectric only records an activity start, so the recorded intent is checked to be
        // MovieScreen's and then built into a real activity with the same extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MovieScreen.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MovieScreen.class, intent).setup().get();
    }

    static void assertPage(MainFragment page, int colour, String text, int banners) {
        // activateButton is static, so this checks the button of the page opened last. Its
        // background must be a ColorDrawable and match the page's colour resource.
        assertEquals(TestSupport.context().getColor(colour), ((ColorDrawable) MainFragment.activateButton.getBackground()).getColor());
        assertEquals(text, MainFragment.activateButton.getText().toString());
        // The banner count is 1 with ads and 0 once "removeads" is set, as the last test shows.
        assertEquals(banners, ((ViewGroup) page.getView().findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void modePageShowsGraphFoldedRowsButtonAndBanner() {
        MainFragment page = open(3);
        // Values that the graph's three bars must show for position 3, compared within 0.01.
        float[] levels = {70, 30, 50};
        for (int i = 0; i < 3; i++) {
            assertEquals(levels[i], page.graph.getBars().get(i).getValue(), 0.01);
        }
        assertEquals(3, page.items.size());
        DrawerItem row = page.items.get(0);
        assertTrue(row.getTitle().toString().startsWith("Speed\nSets"));
        // A folded row is 40 dp high. An unfolded row is 20 dp plus the measured height of its
        // text, and must be taller, or else a click would show no change.
        int folded = MainFragment.dpToPx(40, main);
        int unfolded = MainFragment.dpToPx(20, main) + page.measureText.getHeight();
        assertTrue(unfolded > folded);
        ListView list = page.getView().findViewById(R.id.list);
        assertEquals(folded, list.getChildAt(0).getLayoutParams().height);
        // The first click unfolds the row and turns its icon up. The second folds it back and
        // turns it down. Each idle(500) lets the change settle.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle(500);
        assertEquals(R.drawable.up, row.getIconRes());
        assertEquals(unfolded, list.getChildAt(0).getLayoutParams().height);
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle(500);
        assertEquals(R.drawable.down, row.getIconRes());
        assertEquals(folded, list.getChildAt(0).getLayoutParams().height);
        assertPage(page, R.color.light_blue, "Activate", 1);
    }

    @Test
    public void activatingShowsTheSequenceAppliesTheModeThroughRootAndAsksForARating() throws Exception {
        // Position 3 leads to the mode stored under "bigspeed" with the "performance" governor, as
        // the table test shows.
        MovieScreen screen = activate(3);
        String[] titles = screen.getResources().getStringArray(R.array.speed_movie);
        assertEquals(titles[0], screen.titleView.getText().toString());
        // The screen lists the host's /proc/cpuinfo lines, one per adapter row, when it reaches
        // the second title. The test compares the row count and the first line.
        String[] cpu = new String(Files.readAllBytes(new File("/proc/cpuinfo").toPath())).split("\n");
        runUntil(() -> titles[1].equals(screen.titleView.getText().toString()));
        assertEquals(cpu.length, screen.adapter.getCount());
        assertEquals(cpu[0], screen.adapter.getItem(0));
        runUntil(() -> titles[3].equals(screen.titleView.getText().toString()));
        assertTrue(screen.adapter.getItem(1).startsWith("Total Available Memory :"));
        // A click and a back press before loading ends leave the screen open, and no active mode
        // is saved yet.
        screen.actionButton.performClick();
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals(-1, prefs().getInt("active", -1));
        // Root commands change the governor file while the test polls in real time, for up to ten
        // seconds.
        TestSupport.waitFor(() -> "performance".equals(read(CPU + "scaling_governor")));
        runUntil(() -> screen.loaded);
        // Once loading ends, the same button saves 3 as active, broadcasts a widget update and
        // shows the rating dialog.
        screen.actionButton.performClick();
        assertEquals(3, prefs().getInt("active", -1));
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, shadowOf(main.getApplication()).getBroadcastIntents().get(0).getAction());
        Dialog rate = TestSupport.dialog();
        // Rate closes the dialog, opens the app's store page and finishes the screen.
        TestSupport.shown("Rate").performClick();
        assertFalse(rate.isShowing());
        assertEquals("market://details?id=com.evveza.boosterpro", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutRootTheButtonSavesRedrawsWidgetsShowsTheActivePageAndFinishes() throws Exception {
        // Empties the folder again, which drops setUp's governor list, and marks su as refused.
        TestSupport.device(false);
        MovieScreen screen = activate(4);
        Object before = main.getSupportFragmentManager().findFragmentById(R.id.page_container);
        runUntil(() -> screen.loaded);
        // Without root the button still saves 4, finishes, and broadcasts the widget update. After
        // 600 ms MainActivity shows a new page titled "Battery".
        screen.actionButton.performClick();
        assertEquals(4, prefs().getInt("active", -1));
        assertTrue(screen.isFinishing());
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, shadowOf(main.getApplication()).getBroadcastIntents().get(0).getAction());
        idle(600);
        assertNotSame(before, main.getSupportFragmentManager().findFragmentById(R.id.page_container));
        assertEquals("Battery", main.getTitle().toString());
        // su.log stays empty or absent, so no root command ran.
        assertEquals("", read("su.log"));
    }

    @Test
    public void paidModesStayLockedUntilAPurchaseIsReported() {
        open(7);
        // With the billing service available and no "bigspeed" flag, a click opens no dialog and
        // sets no flag.
        MainFragment.activateButton.performClick();
        assertNull(TestSupport.dialog());
        assertFalse(prefs().getBoolean("bigspeed", false));
        // The billing processor is static, so turning the service off here changes the next click,
        // which then shows only the toast.
        MainActivity.billingProcessor.serviceAvailable = false;
        MainFragment.activateButton.performClick();
        assertEquals("Try it later or update Google Play Services", ShadowToast.getTextOfLatestToast());
        // Reporting the purchase relabels the button as "Activate" within 100 ms. The next click
        // reaches the confirm dialog.
        main.onProductPurchased("com.evveza.boosterpro.speed");
        idle(100);
        assertEquals("Activate", MainFragment.activateButton.getText().toString());
        MainFragment.activateButton.performClick();
        TestSupport.shown("Continue?");

        // The service is turned back on before the "pro" purchase path is tried from position 0.
        MainActivity.billingProcessor.serviceAvailable = true;
        open(0);
        MainActivity.moonButton.performClick();
        MainActivity.yesButton.performClick();
        // Going through the moon button, its yes button and the dialog's Yes still leaves "pro"
        // false. Only the reported purchase at 188 sets it.
        TestSupport.shown("Yes").performClick();
        assertFalse(prefs().getBoolean("pro", false));
        main.onProductPurchased("com.evveza.boosterpro.pro");
        assertTrue(prefs().getBoolean("pro", false));
    }

    @Test
    public void eachPositionAppliesItsModeKeyAndGovernorAndTheTweakOnlyWithHeapValues() throws Exception {
        // Rows of one table: drawer position, the static currentMode key that MovieScreen sets,
        // and the governor it must write. Position 9 appears twice, the second time with a
        // different governor list.
        int[] positions = {3, 4, 5, 7, 9, 8, 9};
        String[] keys = {"bigspeed", "bigbattery", "stock", "bigspeed", "bigstability", "bigbattery", "bigstability"};
        String[] chosen = {"performance", "conservative", "ondemand", "performance", "smartassV2", "userspace", "interactive"};
        ActivityController<MovieScreen> controller = null;
        for (int i = 0; i < positions.length; i++) {
            if (controller != null) {
                // The previous screen is taken through pause, stop and destroy before the next one
                // is built.
                controller.pause().stop().destroy();
            }
            // Deleting the governor file makes the wait below see this row's write, not the last
            // row's. For example, rows 0 and 3 both expect "performance".
            new File(device, CPU + "scaling_governor").delete();
            if (i == 5) {
                // Before any heap values are stored, su.log holds no "mount" command.
                assertFalse(read("su.log").contains("mount"));
                // Row 5 offers only ondemand and userspace, with "userspace" stored as the default
                // governor, and position 8 writes "userspace". Heap sizes of 128 and 64 are cached
                // under their getprop keys.
                governors("ondemand userspace");
                prefs().edit().putString("defaultGovernor", "userspace").putString("getprop dalvik.vm.heapsize", "128")
                        .putString("getprop dalvik.vm.heapgrowthlimit", "64").commit();
            }
            if (i == 6) {
                // Without smartassV2 on offer, position 9 writes "interactive" instead.
                governors("ondemand interactive");
            }
            // The mode is passed as a string extra, such as "3".
            Intent intent = new Intent(TestSupport.context(), MovieScreen.class).putExtra("mode", positions[i] + "");
            controller = Robolectric.buildActivity(MovieScreen.class, intent).setup();
            assertEquals(keys[i], MovieScreen.currentMode);
            idle(300);
            String expected = chosen[i];
            TestSupport.waitFor(() -> expected.equals(read(CPU + "scaling_governor")));
        }
        // A heapsize line of 140m reaches su.log only after the heap values were stored at row 5.
        TestSupport.waitFor(() -> read("su.log").contains("dalvik.vm.heapsize=140m"));
        MovieScreen screen = controller.get();
        runUntil(() -> screen.loaded);
        screen.actionButton.performClick();
        // "No, thanks" on the rating dialog finishes the screen and opens no store page.
        TestSupport.shown("No, thanks").performClick();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void activateButtonFollowsPositionAndFlagAndNoLeavesAllAsItWas() {
        // "bigbattery" unlocks the battery pro mode, and "removeads" hides every banner, so each
        // page below expects 0 banners.
        prefs().edit().putBoolean("bigbattery", true).putBoolean("removeads", true).commit();
        // Positions 3 and 7 share the light blue colour, 4 and 8 share green, and 5 and 9 share
        // purple red. Of the paid positions 7, 8 and 9, only 8 reads "Activate", since only its
        // flag is set.
        int[] positions = {3, 4, 5, 7, 9, 8};
        int[] colours = {R.color.light_blue, R.color.green_light, R.color.purple_red, R.color.light_blue, R.color.purple_red, R.color.green_light};
        String[] texts = {"Activate", "Activate", "Activate", "Unlock mode", "Unlock mode", "Activate"};
        for (int i = 0; i < positions.length; i++) {
            assertPage(open(positions[i]), colours[i], texts[i], 0);
        }
        // The page open now is position 8. Its confirm dialog's No closes the dialog, starts
        // nothing and saves no active mode.
        MainFragment.activateButton.performClick();
        Dialog confirm = TestSupport.dialog();
        TestSupport.shown("No").performClick();
        assertFalse(confirm.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(-1, prefs().getInt("active", -1));
    }
}
