package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Google Mobile Ads start-up status; the callers only pass it on.
 */
public interface InitializationStatus {
}
