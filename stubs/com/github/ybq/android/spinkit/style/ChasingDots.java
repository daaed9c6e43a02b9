/*
 * Draws two still, stacked dots; SpinKit's real ChasingDots animates.
 */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Stand-in for SpinKit's ChasingDots: two dots, one above the other.
 */
public class ChasingDots extends SpinShape {

    public ChasingDots() {
        super(0xFF81C784);
    }

    @Override
    void draw(Canvas canvas, Rect bounds) {
        float r = Math.min(bounds.width(), bounds.height()) / 4f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY() - r, r, paint);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY() + r, r, paint);
    }
}
