/*
 * Draws one anti-aliased filled circle, centred in the view, whose diameter is the view's shorter
 * side.
 */
package com.mirilio.booster.junkcleaner.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Filled circle in its paint colour; the Home tab pulses it around the clean button.
 */
public class StartCleanCircleView extends View {

    /**
     * Public and not final, so a value set here before a view is built becomes that view's
     * starting colour.
     */
    public static int GREENCOLOR = 0xFF43A047;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StartCleanCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(GREENCOLOR);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
        // Requests a redraw so the new colour shows.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 200 by 100 view the circle sits at (100, 50) with radius 50.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
