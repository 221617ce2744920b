// Stand-in for the ad SDK's listener (the ad service can't be had here).
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
