// Stand-in for the ad SDK's initialiser (the ad service can't be had here).
package unnamed;

import android.content.Context;

public class AdsInitializer {
    public static final AdsInitializer instance = new AdsInitializer();

    public static AdsInitializer a() {
        return instance;
    }

    // Initialises the SDK for the app.
    public void a(Context context, String appId, Object settings) {
    }
}
