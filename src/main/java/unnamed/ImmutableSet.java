package unnamed;

import java.util.AbstractSet;

public abstract class ImmutableSet<E> extends AbstractSet<E> {

  // Copies the elements into objects from offset on; returns the index after the last.
  public abstract int copyIntoArray(Object[] objects, int offset);

  /**
   * remove on this iterator always throws, as UnmodifiableIterator makes it final.
   */
  public abstract UnmodifiableIterator<E> keyIterator();

  public abstract ImmutableList<E> asList();

  public abstract boolean isPartialView();
}
