// Stand-in for the HoloGraphLibrary's BarGraph (com.echo.holographlibrary): a View that draws its
// bars side by side with each bar's name under it. Only the members this app calls.
package com.echo.holographlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class BarGraph extends View {
    private ArrayList<Bar> bars = new ArrayList<Bar>();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarGraph(Context context) {
        this(context, null);
    }

    public BarGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        barPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBars(ArrayList<Bar> bars) {
        this.bars = bars != null ? bars : new ArrayList<Bar>();
        invalidate();
    }

    public ArrayList<Bar> getBars() {
        return bars;
    }

    /**
     * Heights are value over the largest value, or over 100 when none is larger, of the height
     * left above the names.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = bars.size();
        if (count == 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        float barBottom = top + height - textHeight - textHeight / 2;
        float barArea = barBottom - top;
        if (width <= 0 || barArea <= 0) {
            return;
        }

        float max = 100;
        for (Bar bar : bars) {
            max = Math.max(max, bar.getValue());
        }

        float slot = width / count;
        float gap = slot / 5;
        for (int i = 0; i < count; i++) {
            Bar bar = bars.get(i);
            float slotLeft = left + i * slot;
            float value = Math.max(0, bar.getValue());
            float barTop = barBottom - barArea * (value / max);
            barPaint.setColor(bar.getColor());
            canvas.drawRect(slotLeft + gap / 2, barTop, slotLeft + slot - gap / 2, barBottom, barPaint);
            if (bar.getName() != null) {
                canvas.drawText(bar.getName(), slotLeft + slot / 2, top + height - metrics.descent, textPaint);
            }
        }
    }
}
