/*
 * Builds the app-list screen. Each onCreateView inflates the layout, adds a small footer, starts
 * an AppLoadTask, connects the swipe spinner to AppRefreshListener, and loads a banner unless
 * "removeads" is set. setApps is the static entry that installs a fresh ProcessAdapter into
 * listView, so onCreateView must have run before it is called. In pro mode,
 * ProcessCommands.handleAction reads the public adapter to collect the checked items.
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
 * App list with pull-to-refresh, plus a banner ad unless "removeads" is set. listView and
 * adapter are static, so they always belong to the most recently created view.
 */
public class AppsFragment extends Fragment
{
    public static SwipeRefreshLayout swipeRefresh;
    private static ListView listView;
    public static ProcessAdapter adapter;
    private View rootView;
    private AdView adView;
    boolean adsRemoved = false;
    SharedPreferences prefs;
    private LinearLayout adContainer;


        /**
         * Wraps apps in a new ProcessAdapter with the main_item row layout and binds it, replacing
         * whatever adapter was there before.
         */
        public static void setApps(Context context, ArrayList< AppItem > apps)
        {
            adapter = new ProcessAdapter(context, R.layout.main_item, apps, true);
            listView.setAdapter(adapter);
        }

        @Override
        public void onDestroy() {
            // adView stays null when ads are removed, so it is destroyed only if it was created.
            if (adView != null) {
                adView.destroy();
            }

            super .onDestroy();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            rootView = inflater.inflate(R.layout.fragment, null);
            listView = (ListView) rootView.findViewById(R.id.list);
            // An empty one-line footer in a small text size leaves a little space after the last
            // row.
            TextView dummy = new TextView(getActivity());
            dummy.setLines(1);
            dummy.setTextSize(5);
            listView.addFooterView(dummy, null, true);
            // The first load starts as soon as the view is built; later loads come from
            // AppRefreshListener.
            new AppLoadTask(getActivity()).execute("");
            swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
            swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.best_blue), getResources().getColor(R.color.green_light), getResources().getColor(R.color.best_blue), getResources().getColor(R.color.red));
            swipeRefresh.setOnRefreshListener(new AppRefreshListener(this));
            adContainer = (LinearLayout) rootView.findViewById(R.id.lila);

            prefs = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
            // Reads "removeads" on each view creation, so a change to the preference takes effect
            // the next time the view is built.
            adsRemoved = prefs.getBoolean("removeads", false);
            if (adsRemoved)
            {
                Log.d("App", "user is premium");
            }
            else
            {
                adView = new AdView(this.getActivity(), getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
                adContainer.addView(adView);
                adView.loadAd();
            }

            return rootView;
        }
    }
