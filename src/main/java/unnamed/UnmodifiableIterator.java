/*
 * Base for iterators whose remove always throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

public abstract class UnmodifiableIterator<E> implements Iterator<E> {

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
