/*
 * Keeps a drawer row's title TextView so DrawerListAdapter can reach it through the row's tag.
 */
package com.evveza.boosterpro;

import android.widget.TextView;

public class DrawerViewHolder extends b.e.a.a.f {
    private TextView titleView;

    public DrawerViewHolder(TextView titleView) {
        this.titleView = titleView;

    }
    public TextView getTitleView(){
        return titleView;
    }
}
