/*
 * Shows the process list with pull-to-refresh and an optional ad banner. Each onCreateView starts
 * a ProcessLoadTask, and each swipe starts another through ProcessRefreshListener. setProcesses
 * replaces the static adapter that BoostFragment.startBoost reads its killable items from.
 */
package com.evveza.boosterpro.process;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.evveza.boosterpro.R;

import java.util.ArrayList;

/**
 * listView and adapter are static, so setProcesses and BoostFragment.startBoost act on the latest
 * view. Both need onCreateView to have run first.
 */
public class ProcessListFragment extends Fragment {

    public static SwipeRefreshLayout refreshLayout;
    private static ListView listView;
    public static ProcessAdapter adapter;
    private AdView adView;
    private SharedPreferences prefs;
    private View fragmentView;

    /**
     * Each call builds a new adapter over apps; listView must already be set by onCreateView.
     */
    public static void setProcesses(Context context, ArrayList<AppItem> apps) {
        adapter = new ProcessAdapter(context, R.layout.main_item, apps, false);
        listView.setAdapter(adapter);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment, null);

        listView = (ListView) fragmentView.findViewById(R.id.list);

        // A one-line text view with size 5 and no text, added as a selectable footer, leaves a
        // small blank area after the last row.
        TextView footer = new TextView(getActivity());
        footer.setLines(1);
        footer.setTextSize(5.0f);

        listView.addFooterView(footer, null, true);
        refreshLayout = (SwipeRefreshLayout) fragmentView
                .findViewById(R.id.swipe_container);
        // Four colours for the refresh spinner, with blue appearing twice.
        int[] colors = new int[]{
                getResources().getColor(R.color.best_blue),
                getResources().getColor(R.color.green_light),
                getResources().getColor(R.color.best_blue),
                getResources().getColor(R.color.red)};
        refreshLayout.setColorSchemeColors(colors[0], colors[1], colors[2], colors[3]);
        refreshLayout.setOnRefreshListener(new ProcessRefreshListener(this));

        // Loading starts as soon as the view is built, before it is returned.
        new ProcessLoadTask(getActivity()).execute("");

        // Mode 0 is Context.MODE_PRIVATE, the same "prefs" file that BoostFragment reads.
        prefs = getActivity().getSharedPreferences("prefs",
                0);
        boolean package_added = prefs.getBoolean("removeads", false);

        // The banner is only added when "removeads" is false; adView then stays set for onDestroy.
        if (!package_added) {
            adView = new AdView(getActivity(), getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = (LinearLayout) fragmentView.findViewById(R.id.lila);
            adContainer.addView(adView);
            adView.loadAd();
        } else {
            Log.d("User", "is already premium");
        }
        return fragmentView;
    }
}
