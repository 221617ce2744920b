// Stand-in for the ad SDK's listener (the ad service can't be had here).
package unnamed;

public class AdListener {
    // The ad was closed.
    public void a() {
    }

    // The ad was loaded.
    public void d() {
    }
}
