/*
 * Exposes a ValueHolder as a Provider; each get reads the holder's value field again, so a
 * reassigned value shows through.
 */
package unnamed;

import javax.inject.Provider;

public final class ValueProviderAdapter implements Provider {
  public final ValueHolder holder;

  @Override
  public final Object get() {
    return this.holder.value;
  }

  public ValueProviderAdapter(ValueHolder valueHolder) {
    this.holder = valueHolder;
  }
}
