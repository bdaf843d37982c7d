/*
 * Pull-to-refresh handler for AppsFragment: it turns on the shared static spinner and starts a new
 * AppLoadTask for the fragment's activity to reload the list.
 */
package com.evveza.boosterpro.process;

import android.support.v4.widget.SwipeRefreshLayout;

    class AppRefreshListener implements SwipeRefreshLayout.OnRefreshListener
        {
        final AppsFragment fragment;

        AppRefreshListener(AppsFragment fragment) {
                this.fragment = fragment;
            }

            @Override
            public void onRefresh() {
                AppsFragment.swipeRefresh.setRefreshing(true);
                (new AppLoadTask(this.fragment.getActivity())).execute(new String[]{""});
            }
        }
