// Stand-in for Google's Mobile Ads SDK: an ad request, built and handed to loadAd; it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
