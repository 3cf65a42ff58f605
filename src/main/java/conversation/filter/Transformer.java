/*
 * A single step that takes a value and returns a transformed value.
 */
package conversation.filter;

public interface Transformer<T> {
  T transform(T t);
}
