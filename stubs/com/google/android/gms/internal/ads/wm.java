package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's native ad listener wrapper; no ad ever reaches the listener here.
 */
public class wm {
    public wm(int kind, Object listener) {
    }
}
