// Stand-in for Google's Mobile Ads SDK: told when an interstitial closes.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
