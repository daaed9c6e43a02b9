/*
 * Static square; SpinKit's real one animates.
 */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Stand-in for SpinKit's FoldingCube: one filled square.
 */
public class FoldingCube extends SpinShape {

    public FoldingCube() {
        super(0xFFFFB74D);
    }

    @Override
    void draw(Canvas canvas, Rect bounds) {
        canvas.drawRect(bounds, paint);
    }
}
