// Stand-in for the ad SDK's interstitial (the ad service can't be had here): a load
// reports loaded at once; showing a loaded ad closes it at once.
package unnamed;

import android.content.Context;

public class InterstitialAd {
    public final Loader a = new Loader();
    public String adUnitId;
    public AdListener adListener;
    public boolean loaded;

    public InterstitialAd(Context context) {
    }

    // Whether an ad is loaded.
    public boolean a() {
        return loaded;
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(AdListener adListener) {
        this.adListener = adListener;
    }

    public class Loader {
        // Loads an ad.
        public void a(AdRequest request) {
            loaded = true;
            if (adListener != null) {
                adListener.d();
            }
        }

        // Shows the loaded ad.
        public void c() {
            if (loaded) {
                loaded = false;
                if (adListener != null) {
                    adListener.a();
                }
            }
        }
    }
}
