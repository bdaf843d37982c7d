/*
 * Passes the view and position of each clicked list row to the controller that MainFragment built
 * over the same items, list and adapter.
 */
package com.evveza.boosterpro;

import android.view.View;
import android.widget.AdapterView;

class ItemClickForwarder implements AdapterView.OnItemClickListener{
    final MainFragment fragment;
    final b.e.a.a.c_2 controller;
    ItemClickForwarder(MainFragment fragment, b.e.a.a.c_2 controller) {
        this.fragment = fragment;
        this.controller = controller;
    }
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.controller.a(view, position);
    }
}
