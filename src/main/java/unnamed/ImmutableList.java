/*
 * A fixed-size list over its own copy of the constructor arguments. get, size and the iterator all
 * read that one array, the iterator's remove throws, and copyIntoArray copies the whole array into
 * a caller's array.
 */
package unnamed;

import java.util.AbstractList;
import java.util.NoSuchElementException;

public class ImmutableList<E> extends AbstractList<E> {
  public final Object[] elements;

  @SafeVarargs
  public ImmutableList(E... elements) {
    // Because the array is cloned, later writes to the caller's varargs array leave this list
    // unchanged.
    this.elements = elements.clone();
  }

  @Override
  @SuppressWarnings("unchecked")
  public E get(int i) {
    return (E) elements[i];
  }

  @Override
  public int size() {
    return elements.length;
  }

  @Override
  public UnmodifiableIterator<E> iterator() {
    return new UnmodifiableIterator<E>() {
      int next;

      @Override
      public boolean hasNext() {
        return next < elements.length;
      }

      @Override
      public E next() {
        if (!hasNext()) {
          throw new NoSuchElementException();
        }
        return get(next++);
      }
    };
  }

  public int copyIntoArray(Object[] objects, int offset) {
    System.arraycopy(elements, 0, objects, offset, elements.length);
    return offset + elements.length;
  }
}
