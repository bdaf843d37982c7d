/*
 * Robolectric tests for the About screen, the settings panel's like and dislike buttons, and the
 * ad placements, all driven through a freshly built MainActivity. Helpers open a drawer page and
 * idle the main looper, unwrap the mail from a chooser, and count the AdView children of a
 * container. Store links are checked twice: first the market URI is started as it is, then, after
 * onlyABrowser makes unresolvable intents fail, the same button must start the web URL instead.
 * The last test also sets the removeads preference and rebuilds the activity, after which the
 * banners in all four containers are gone.
 */
package com.evveza.boosterpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evveza.boosterpro.process.BoostFragment;
import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** The About screen, the settings panel's feedback buttons, and the ads. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcessMemoryShadow.class)
public class AboutAdsTest {
    /**
     * The data expected from the first store start; once onlyABrowser has run nothing resolves it,
     * and WEB is expected instead.
     */
    static final String MARKET = "market://details?id=com.evveza.boosterpro";
    static final String WEB = "http://play.google.com/store/apps/details?id=com.evveza.boosterpro";
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs without root; BoostScreenTest's start passes its root flag to this same call.
        TestSupport.device(false);
        TestSupport.directTasks();
    }

    MainActivity start() {
        // setup() takes the activity through create, start, resume and visible; start() is called
        // again later to rebuild it after a preference change.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    /**
     * Drawer positions used here are 10 for About, 3 for a page with a banner_container, and 0 for
     * the Boost screen.
     */
    View open(int position) {
        ListView drawer = main.findViewById(R.id.drawer);
        // A row view is built from the adapter with no convertView, and the position doubles as
        // the item id, which is what ListView passes to its click listener.
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        // Half a second of looper time lets the fragment transaction and any posted work finish
        // before the page's view is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main.getSupportFragmentManager().findFragmentById(R.id.page_container).getView();
    }

    /** The mail inside the chooser that the activity started last. */
    Intent chosenMail() {
        // getNextStartedActivity pops from Robolectric's queue of started intents, so each call
        // sees the next start and consumes it.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real mail as EXTRA_INTENT; a SENDTO mail carries the address in a
        // mailto URI.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        return mail;
    }

    /** No app takes the market URI; a browser takes the web page. */
    void onlyABrowser() {
        // With checkActivities on, Robolectric's startActivity throws for an intent that no
        // activity resolves, so the market URI now fails.
        shadowOf(main.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Only a VIEW of the web URL resolves, to a made-up browser, which makes the app's
        // fallback to WEB observable.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB)), browser);
    }

    /**
     * Counts only direct children of the container, so an AdView nested deeper is not found.
     * Example: a container holding a TextView and one AdView gives 1.
     */
    static int ads(View container) {
        int count = 0;
        for (int i = 0; i < ((ViewGroup) container).getChildCount(); i++) {
            count += ((ViewGroup) container).getChildAt(i) instanceof AdView ? 1 : 0;
        }
        return count;
    }

    @Test
    public void aboutMailsSupportOpensTheStorePageAndLoadsTheRectangleAd() {
        start();
        View about = open(10);
        about.findViewById(R.id.button2).performClick();
        Intent mail = chosenMail();
        // getSchemeSpecificPart of a mailto URI is the bare address.
        assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Battery Booster Pro Problem", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        about.findViewById(R.id.button3).performClick();
        // Before onlyABrowser, intents are not checked for a resolver, so the market URI is what
        // gets started.
        assertEquals(MARKET, shadowOf(main).getNextStartedActivity().getDataString());
        onlyABrowser();
        about.findViewById(R.id.button3).performClick();
        assertEquals(WEB, shadowOf(main).getNextStartedActivity().getDataString());
        // The rectangle AdView is added to the container even though its load fails, as the error
        // log checked next shows.
        assertEquals(1, ads(about.findViewById(R.id.banner_container)));
        assertTrue(ShadowLog.getLogsForTag("ad").stream().anyMatch(l -> l.type == Log.ERROR && l.msg.equals("onError 1 no ad service in this build")));
    }

    @Test
    public void settingsPanelLikeOpensTheStorePageAndDislikeMailsFeedback() {
        start();
        main.findViewById(R.id.settingsButton).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.settingsLayout).getVisibility());
        main.findViewById(R.id.like).performClick();
        assertEquals(MARKET, shadowOf(main).getNextStartedActivity().getDataString());
        // Dislike goes to a different address and subject than the About screen's support mail.
        main.findViewById(R.id.dislike).performClick();
        Intent mail = chosenMail();
        assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Battery Booster Pro PROBLEM (ENGLISH)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        onlyABrowser();
        // After onlyABrowser, like falls back to the web page just as the About screen's button
        // does.
        main.findViewById(R.id.like).performClick();
        assertEquals(WEB, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void bannersUnlessRemoveadsAndInterstitialsSkippedWhenNoneLoads() throws Exception {
        // One installed app with a cached process gives the Boost screen's list something to load.
        TestSupport.install("com.example.mail", "Mail", false, 2500000);
        TestSupport.setProcesses(TestSupport.process("com.example.mail", 101, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED, 48000));
        start();
        // Each of the three screens hosts its own lila view, so the banner count is checked inside
        // each container separately.
        assertEquals(1, ads(main.findViewById(R.id.boost_container).findViewById(R.id.lila)));
        assertEquals(1, ads(main.findViewById(R.id.list_container).findViewById(R.id.lila)));
        assertEquals(1, ads(main.findViewById(R.id.apps_container).findViewById(R.id.lila)));
        assertEquals(1, ads(open(3).findViewById(R.id.banner_container)));

        // The terminal closes on a tap once the action is done; no interstitial has loaded.
        open(0);
        // Waits until BoostFragment reports its list as loaded, so the buttons act on a filled
        // list.
        TestSupport.waitFor(() -> BoostFragment.running);
        // Picks boost mode; the main button then runs it, which brings up the terminal and hides
        // the action bar.
        BoostFragment.boostButton.performClick();
        main.findViewById(R.id.mainButton).performClick();
        View terminal = main.findViewById(R.id.terminalLayout);
        assertEquals(View.VISIBLE, terminal.getVisibility());
        assertFalse(main.getActionBar().isShowing());
        terminal.performClick();
        // Idling runs what the tap posted; with no interstitial loaded, closing goes straight back
        // and the action bar returns.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, terminal.getVisibility());
        assertTrue(main.getActionBar().isShowing());

        // MovieScreen's interstitial reports its load error and never shows.
        Intent intent = new Intent(main, MovieScreen.class).putExtra("mode", "3");
        // Building MovieScreen with its mode extra runs its interstitial request during setup.
        Robolectric.buildActivity(MovieScreen.class, intent).setup();
        assertTrue(ShadowLog.getLogsForTag("MovieScreen").stream().anyMatch(l -> l.msg.equals("Interstitial ad failed to load: no ad service in this build")));

        // commit() writes synchronously, so the preference is in place before the activity below
        // is built.
        main.getSharedPreferences("prefs", 0).edit().putBoolean("removeads", true).commit();
        // A fresh MainActivity replaces main, and its screens read removeads while they are built.
        start();
        assertEquals(0, ads(main.findViewById(R.id.boost_container).findViewById(R.id.lila)));
        assertEquals(0, ads(main.findViewById(R.id.list_container).findViewById(R.id.lila)));
        assertEquals(0, ads(main.findViewById(R.id.apps_container).findViewById(R.id.lila)));
        assertEquals(0, ads(open(3).findViewById(R.id.banner_container)));
    }
}
