/*
 * Keeps a read-only copy of a map in the given map's iteration order, so later changes to that map
 * don't show here.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImmutableMap<K, V> {
  public final Map<K, V> entries;

  public ImmutableMap(Map<K, V> entries) {
    this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
  }

  public V get(Object key) {
    return entries.get(key);
  }

  public int size() {
    return entries.size();
  }
}
