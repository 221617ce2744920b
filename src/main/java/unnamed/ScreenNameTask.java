/*
 * Analytics task that asks the manager's service for the current screen name and gives it to the
 * callback; deliverNull hands the callback null instead.
 */
package unnamed;

public final class ScreenNameTask extends AnalyticsManager.AnalyticsTask {
  public final AnalyticsManager manager;
  public final ResultCallback callback;

  @Override
  public final void requestScreenName() {
    this.manager.service.getCurrentScreenName(this.callback);
  }

  @Override
  public final void deliverNull() {
    this.callback.onResult(null);
  }

  public ScreenNameTask(AnalyticsManager analyticsManager, ResultCallback resultCallback) {
    // This qualified super call binds the inner task class to this manager instance and passes it
    // true.
    analyticsManager.super(true);
    this.manager = analyticsManager;
    this.callback = resultCallback;
  }
}
