package unnamed;

public class AnalyticsManager {
  public AnalyticsService service;

  public AnalyticsManager(AnalyticsService service) {
    this.service = service;
  }

  // A request to the service; when the service throws, the caller gets a null answer.
  public abstract class AnalyticsTask implements Runnable {

    // Nothing here reads the flag.
    public AnalyticsTask(boolean flag) {
    }

    public abstract void requestScreenName();

    public abstract void deliverNull();

    /**
     * Only RuntimeException is caught. An Error from requestScreenName propagates, and deliverNull
     * is then not called.
     */
    @Override
    public final void run() {
      try {
        requestScreenName();
      } catch (RuntimeException e) {
        deliverNull();
      }
    }
  }
}
