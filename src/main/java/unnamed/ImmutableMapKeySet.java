/*
 * Presents an immutable map's keys as an immutable set. Iteration, array copying and asList all go
 * through the supplied key list, while contains and size ask the map itself.
 */
package unnamed;

import java.util.Iterator;

public final class ImmutableMapKeySet<K> extends ImmutableSet<K> {
  public final transient ImmutableMap<K, ?> map;
  public final transient ImmutableList<K> keyList;

  @Override
  public final int copyIntoArray(Object[] objects, int offset) {
    return this.keyList.copyIntoArray(objects, offset);
  }

  @Override
  public final UnmodifiableIterator<K> keyIterator() {
    return this.keyList.iterator();
  }

  public ImmutableMapKeySet(ImmutableMap<K, ?> immutableMap, ImmutableList<K> immutableList) {
    this.map = immutableMap;
    this.keyList = immutableList;
  }

  @Override
  public final boolean contains(Object obj) {
    // A key counts as present only when the map gives a non-null value for it, so this relies on
    // the map returning null for absent keys.
    return this.map.get(obj) != null;
  }

  @Override
  public final ImmutableList<K> asList() {
    return this.keyList;
  }

  @Override
  public final Iterator iterator() {
    return keyIterator();
  }

  // The key set is a view backed by the map's own key list.
  @Override
  public final boolean isPartialView() {
    return true;
  }

  @Override
  public final int size() {
    return this.map.size();
  }
}
