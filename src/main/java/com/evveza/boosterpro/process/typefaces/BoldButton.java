/*
 * A Button that loads RobotoCondensed-Bold.ttf from the app's assets and applies it in every
 * constructor, so buttons built in code and buttons inflated from layouts get the same font.
 */
package com.evveza.boosterpro.process.typefaces;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class BoldButton extends Button {
    public BoldButton(Context context) {
        super(context);
        applyFont();
    }

    private void applyFont() {
        // The font file is read from assets again for each instance that is created.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "RobotoCondensed-Bold.ttf");
        setTypeface(tf);
    }

    public BoldButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public BoldButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }
}
