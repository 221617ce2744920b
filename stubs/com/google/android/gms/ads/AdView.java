// Stand-in for the ad SDK's banner view (the ad service can't be had here): a plain View
// whose load reports loaded at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AdListener;
import unnamed.AdRequest;

public class AdView extends View {
    public AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // Loads an ad.
    public void a(AdRequest request) {
        if (adListener != null) {
            adListener.d();
        }
    }
}
