/*
 * Runs a Callable for a settable future and passes its outcome into that future. runTask clears
 * firstRun and calls the callable, and isTaskDone reports done once the future is done.
 * afterTaskDone detaches the task from the future, then unwraps an ExecutionException to its
 * cause, turns a CancellationException into a non-interrupting cancel, records any other
 * throwable, or sets the value. The constructor stores the same future in both future fields and
 * rejects a null executor or callable.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class CallableFutureTask extends AbstractFutureTask {
  public final Executor executor;
  public final Callable callable;
  public final SettableFuture future;
  public final SettableFuture futureRef;
  public boolean firstRun;

  // Passes the task's outcome on to the owning future.
  @Override
  public final void afterTaskDone(Object v, Throwable th) {
    // Clearing the future's task link comes first, so the link is gone before the outcome is
    // published.
    this.futureRef.task = null;
    if (th != null) {
      // An ExecutionException only wraps the real failure, so the future records its cause
      // instead.
      if (th instanceof ExecutionException) {
        this.futureRef.setException(th.getCause());
      } else if (th instanceof CancellationException) {
        this.futureRef.cancel(false);
      } else {
        this.futureRef.setException(th);
      }
    } else {
      this.future.set(v);
    }
  }

  @Override
  public final boolean isTaskDone() {
    return this.futureRef.isDone();
  }

  @Override
  public final Object runTask() throws Exception {
    // firstRun goes false before call, so it stays false even when the callable throws.
    this.firstRun = false;
    return this.callable.call();
  }

  @Override
  public final String taskDescription() {
    return this.callable.toString();
  }

  public CallableFutureTask(SettableFuture settableFuture, Callable callable, Executor executor) {
    this.firstRun = true;
    this.future = settableFuture;
    this.futureRef = settableFuture;
    // The executor is checked before the callable, and either being null throws
    // NullPointerException.
    if (executor != null) {
      this.executor = executor;
      if (callable != null) {
        this.callable = callable;
        return;
      }
      throw new NullPointerException();
    }
    throw new NullPointerException();
  }
}
