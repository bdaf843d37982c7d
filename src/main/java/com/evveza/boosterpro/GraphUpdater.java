package com.evveza.boosterpro;

import android.animation.ValueAnimator;
import android.content.Context;

import com.echo.holographlibrary.Bar;
import com.echo.holographlibrary.BarGraph;

import java.util.ArrayList;

/**
 * Builds the three bars of the mode page (speed, battery, stability) and raises them to the
 * levels of the mode shown.
 */
public class GraphUpdater {

    /**
     * Levels out of 100 of speed, battery and stability, indexed by drawer position: 3 Speed,
     * 4 Battery, 5 Stability, 7 to 9 their Pro modes. Other positions have no mode: all 0.
     */
    private static final float[][] LEVELS = {
            {0, 0, 0},
            {0, 0, 0},
            {0, 0, 0},
            {70, 30, 50},
            {30, 70, 50},
            {45, 45, 70},
            {0, 0, 0},
            {95, 20, 45},
            {20, 95, 45},
            {50, 50, 95},
    };

    static ArrayList<Bar> createBars(Context context) {
        ArrayList<Bar> bars = new ArrayList<Bar>();
        bars.add(createBar("Speed", context.getResources().getColor(R.color.light_blue)));
        bars.add(createBar("Battery", context.getResources().getColor(R.color.green_light)));
        bars.add(createBar("Stability", context.getResources().getColor(R.color.purple_red)));
        return bars;
    }

    private static Bar createBar(String name, int color) {
        Bar bar = new Bar();
        bar.setName(name);
        bar.setColor(color);
        bar.setValue(0);
        return bar;
    }

    /**
     * Over duration ms the bars move from their current values to the levels of the mode at
     * position.
     */
    static void animateBars(int position, int duration, BarGraph graph, Context context, boolean immediate) {
        ArrayList<Bar> bars = graph.getBars();
        float[] from = new float[bars.size()];
        for (int i = 0; i < from.length; i++) {
            from[i] = bars.get(i).getValue();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new BarRiseListener(graph, from, LEVELS[position]));
        animator.start();
    }

    /**
     * Moves each bar along the animated fraction between its start and end value, and redraws.
     */
    private static final class BarRiseListener implements ValueAnimator.AnimatorUpdateListener {
        final BarGraph graph;
        final float[] from;
        final float[] to;

        BarRiseListener(BarGraph graph, float[] from, float[] to) {
            this.graph = graph;
            this.from = from;
            this.to = to;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float fraction = (Float) animation.getAnimatedValue();
            ArrayList<Bar> bars = this.graph.getBars();
            for (int i = 0; i < this.from.length; i++) {
                bars.get(i).setValue(this.from[i] + (this.to[i] - this.from[i]) * fraction);
            }
            this.graph.invalidate();
        }
    }
}
