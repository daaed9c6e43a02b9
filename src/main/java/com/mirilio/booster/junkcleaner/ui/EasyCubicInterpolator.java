package com.mirilio.booster.junkcleaner.ui;

import android.animation.TimeInterpolator;

/**
 * Cubic bezier easing from (0,0) to (1,1) through the control points (x1,y1) and (x2,y2), as CSS's
 * cubic-bezier(): the input is taken as x, and the curve's y at that x is returned.
 */
public class EasyCubicInterpolator implements TimeInterpolator {

    private final float x1, y1, x2, y2;

    public EasyCubicInterpolator(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public float getInterpolation(float input) {
        // x(t) rises with t when x1 and x2 lie in [0, 1], so halving the interval finds t.
        float low = 0f, high = 1f, t = input;
        for (int i = 0; i < 30; i++) {
            t = (low + high) / 2f;
            if (bezier(t, x1, x2) < input) {
                low = t;
            } else {
                high = t;
            }
        }
        return bezier(t, y1, y2);
    }

    private static float bezier(float t, float p1, float p2) {
        float u = 1f - t;
        return 3f * u * u * t * p1 + 3f * u * t * t * p2 + t * t * t;
    }
}
