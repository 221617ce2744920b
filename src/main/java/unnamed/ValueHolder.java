/*
 * A single mutable slot; a reader sees whatever was last assigned.
 */
package unnamed;

public class ValueHolder {
  public Object value;
}
