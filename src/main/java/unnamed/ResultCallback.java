/*
 * Receives the screen name that AnalyticsService.getCurrentScreenName looks up.
 */
package unnamed;

public interface ResultCallback {
  void onResult(String screenName);
}
