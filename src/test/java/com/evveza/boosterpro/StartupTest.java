/*
 * Starts MainActivity with four installed apps and their processes. It checks that the app opens
 * on the Boost page at position 0 with the process list shown and the apps view hidden. It then
 * checks the list rows, grouped by importance with their memory, the circle's summary, and that
 * only divider rows in the drawer are bold.
 */
package com.evveza.boosterpro;

import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
import static com.evveza.boosterpro.TestSupport.process;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evveza.boosterpro.process.BoostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app starts from MainActivity on the Boost screen with the host's running processes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcessMemoryShadow.class, qualifiers = "w411dp-h891dp")
public class StartupTest {
    @Test
    public void startsOnBoostScreenWithGroupedProcesses() throws Exception {
        TestSupport.device(true);
        TestSupport.install("com.example.mail", "Mail", false, 1000);
        TestSupport.install("com.example.maps", "Maps", false, 1000);
        TestSupport.install("com.example.music", "Music", false, 1000);
        TestSupport.install("com.example.phone", "Phone", true, 1000);
        // PSS is in kB and shows in MB: 51200 kB for Maps appears as "50.00 MB".
        TestSupport.setProcesses(
                process("com.example.mail", 11, IMPORTANCE_CACHED, 20480),
                process("com.example.phone", 12, IMPORTANCE_FOREGROUND, 30720),
                process("com.example.maps", 13, IMPORTANCE_CACHED, 51200),
                process("com.example.music", 14, IMPORTANCE_SERVICE, 10240));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> BoostFragment.running);

        assertEquals(0, MainActivity.currentPosition);
        assertEquals("Boost", activity.getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.boost_container).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.apps_container).getVisibility());
        assertTrue(activity.findViewById(R.id.bottomBar).isShown());

        ListView list = activity.findViewById(R.id.list_container).findViewById(R.id.list);
        StringBuilder rows = new StringBuilder();
        // The last adapter row is left out of the comparison.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.append(((TextView) row.findViewById(R.id.text)).getText());
            TextView mem = row.findViewById(R.id.mem_text);
            // Section headers have no mem_text, so they add only their title.
            rows.append(mem == null ? "" : " " + mem.getText()).append('|');
        }
        // Cached processes come first, largest first (Maps 50 before Mail 20), then services, then
        // foreground.
        assertEquals("IN BACKGROUND|Maps 50.00 MB|Mail 20.00 MB|SERVICES|Music 10.00 MB|"
                + "IN FOREGROUND|Phone 30.00 MB|", rows.toString());
        // Only user apps count: Mail, Maps and Music make 20 + 50 + 10 = 80 MB. Phone, a system
        // app, is left out.
        assertEquals("Boost\n All 3 user tasks, 80 MB",
                ((TextView) activity.findViewById(R.id.circleText)).getText().toString());
        assertTrue(list.isShown());

        // Scrolled row by row, the drawer recycles a row only for a row of the same kind.
        ListView drawer = activity.findViewById(R.id.drawer);
        String[] titles = activity.getResources().getStringArray(R.array.navigation_drawer_items_array);
        for (int first = 0; first < titles.length; first++) {
            // A 300 by 100 px drawer shows only a few rows, so each new selection scrolls and
            // reuses row views. A row reused for the wrong kind would keep the wrong typeface.
            drawer.setSelection(first);
            drawer.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            drawer.layout(0, 0, 300, 100);
            for (int i = 0; i < drawer.getChildCount(); i++) {
                String title = titles[drawer.getFirstVisiblePosition() + i];
                TextView text = drawer.getChildAt(i).findViewById(R.id.text);
                // The title is the failure message. Bold must hold exactly for titles that start
                // with "divider".
                assertEquals(title, title.startsWith("divider"), text.getTypeface() != null && text.getTypeface().getStyle() == Typeface.BOLD);
            }
        }
    }
}
