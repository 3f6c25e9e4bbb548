// Stand-in for Google's Mobile Ads SDK: the banner size that the activities ask for.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
