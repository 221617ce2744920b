package unnamed;

import java.util.concurrent.CompletableFuture;

// A future whose outcome is set by hand, with the task that is to set it.
public class SettableFuture extends CompletableFuture<Object> {
  public AbstractFutureTask task;

  public boolean set(Object value) {
    return complete(value);
  }

  public boolean setException(Throwable th) {
    return completeExceptionally(th);
  }
}
