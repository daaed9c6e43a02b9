package com.google.android.gms.ads.interstitial;

import android.app.Activity;

/**
 * Stand-in for the Google Mobile Ads full-screen ad. No ad is ever loaded here, so the screens'
 * fields of this type stay null and they take their no-ad branch.
 */
public abstract class InterstitialAd {
    public abstract void show(Activity activity);
}
