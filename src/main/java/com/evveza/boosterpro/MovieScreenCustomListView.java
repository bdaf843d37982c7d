/*
 * ListView subclass for MovieScreen's output list that filters touch input in dispatchTouchEvent.
 * Down, up and other actions still reach ListView, so only dragging is affected. The constructors
 * pass straight through; the two- and three-argument forms are the ones used for layout inflation.
 */
package com.evveza.boosterpro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MovieScreenCustomListView extends ListView {

    public MovieScreenCustomListView(Context context) {
        super(context);
    }

    // Swallows move events so the list cannot be scrolled by the user.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE ) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public MovieScreenCustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieScreenCustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
