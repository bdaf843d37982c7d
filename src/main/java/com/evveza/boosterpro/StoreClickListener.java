/*
 * Opens this app's own store page by passing the activity's package name to AboutFragment's store
 * helper.
 */
package com.evveza.boosterpro;

import android.view.View;

class StoreClickListener implements View.OnClickListener {
    final AboutFragment owner;
    StoreClickListener(AboutFragment fragment) {
        owner = fragment;
    }
    public void onClick(View v) {
        AboutFragment.openPlayStoreFor(owner, owner.getActivity().getPackageName());
    }
}
