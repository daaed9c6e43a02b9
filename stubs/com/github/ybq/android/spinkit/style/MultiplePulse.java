/*
 * Draws one still circle; SpinKit's pulses animate.
 */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Stand-in for SpinKit's MultiplePulse: one filled circle.
 */
public class MultiplePulse extends SpinShape {

    public MultiplePulse() {
        super(0xFF4FC3F7);
    }

    @Override
    void draw(Canvas canvas, Rect bounds) {
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f, paint);
    }
}
