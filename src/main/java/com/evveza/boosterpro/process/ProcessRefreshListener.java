/*
 * On a swipe, keeps the spinner showing and starts a new ProcessLoadTask for the fragment's
 * activity.
 */
package com.evveza.boosterpro.process;

import android.support.v4.widget.SwipeRefreshLayout;

class ProcessRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ProcessListFragment fragment;

    ProcessRefreshListener(ProcessListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        ProcessListFragment.refreshLayout.setRefreshing(true);
        new ProcessLoadTask(fragment.getActivity()).execute("");

    }
}
