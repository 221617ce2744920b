// Stand-in for the ad SDK's request (the ad service can't be had here).
package unnamed;

public class AdRequest {
    // What an interstitial's loader takes.
    public final AdRequest a = this;

    public static class Builder {
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
