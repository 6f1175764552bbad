package com.google.android.gms.ads.interstitial;

import android.app.Activity;

/**
 * Stand-in for the ads SDK's interstitial ad; none is ever loaded here.
 */
public class InterstitialAd {
    public void show(Activity activity) {
    }
}
