/*
 * Delivers the current screen name through the given callback rather than as a return value.
 */
package unnamed;

public interface AnalyticsService {
  void getCurrentScreenName(ResultCallback callback);
}
