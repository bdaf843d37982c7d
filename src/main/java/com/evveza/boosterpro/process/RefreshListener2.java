package com.evveza.boosterpro.process;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {

    final AppListFragment fragment;

    RefreshListener2(AppListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Shows the spinner at once, then starts a fresh ProcessLoadTask. Each pull starts its own
        // task.
        AppListFragment.refreshLayout.setRefreshing(true);
        new ProcessLoadTask(fragment.getActivity()).execute("");

    }
}
