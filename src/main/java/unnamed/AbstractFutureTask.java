package unnamed;

// A task that runs once for its future and hands its value, or what it threw, to afterTaskDone.
public abstract class AbstractFutureTask implements Runnable {

  public abstract void afterTaskDone(Object v, Throwable th);

  public abstract boolean isTaskDone();

  public abstract Object runTask() throws Exception;

  public abstract String taskDescription();

  @Override
  public final void run() {
    if (isTaskDone()) {
      return;
    }
    Object v = null;
    Throwable th = null;
    try {
      v = runTask();
    } catch (Throwable t) {
      th = t;
    }
    afterTaskDone(v, th);
  }
}
