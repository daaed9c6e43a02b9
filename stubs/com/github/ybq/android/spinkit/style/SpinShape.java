package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Stand-in base for the SpinKit loading drawables: each draws one plain shape in a solid colour,
 * with no animation.
 */
abstract class SpinShape extends Drawable {

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    SpinShape(int color) {
        paint.setColor(color);
    }

    abstract void draw(Canvas canvas, Rect bounds);

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, getBounds());
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
