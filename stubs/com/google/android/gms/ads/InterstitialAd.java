/*
 * Every method ignores its argument; the SDK keeps the unit id and requests ads for it.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ads SDK: a full-screen ad that never loads, so show() shows nothing. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
