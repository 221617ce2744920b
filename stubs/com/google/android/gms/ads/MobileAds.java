// Stand-in for the ad SDK's initialiser (the ad service can't be had here).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
