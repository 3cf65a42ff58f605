/*
 * Holds transformers in insertion order and runs each one on the same value, discarding what each
 * returns.
 */
package conversation.filter;

import java.util.ArrayList;
import java.util.List;

public class TransformerChain<T> {

  private List<Transformer<T>> filters = new ArrayList<>();

  public void apply(T t) {
    for (Transformer<T> f : filters) {
      f.transform(t);
    }
  }

  public void add(Transformer<T> filter) {
    filters.add(filter);
  }
}
