package com.evveza.boosterpro.process;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with an arc of progress drawn over it, clockwise from the top. Progress is in degrees,
 * 0 to 360 (360 is a full circle), so the 10 BoostFragment sets is a short start of the arc.
 */
public class ProgressWheel extends View {

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress = 0;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setColor(Color.argb(0x40, 0x80, 0x80, 0x80));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.rgb(0x33, 0xB5, 0xE5));
    }

    /**
     * Empties the wheel and redraws it.
     */
    public void reset() {
        progress = 0;
        invalidate();
    }

    /**
     * Sets the arc to the given degrees, kept within 0 to 360, and redraws it.
     */
    public void setProgress(float degrees) {
        progress = Math.max(0, Math.min(360, degrees));
        invalidate();
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        // The ring is a tenth of the wheel's size thick, and drawn inside the view's bounds.
        float stroke = Math.max(1, size / 10);
        rimPaint.setStrokeWidth(stroke);
        barPaint.setStrokeWidth(stroke);
        float left = getPaddingLeft() + (width - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (height - size) / 2 + stroke / 2;
        bounds.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        if (progress > 0) {
            canvas.drawArc(bounds, -90, progress, false, barPaint);
        }
    }
}
