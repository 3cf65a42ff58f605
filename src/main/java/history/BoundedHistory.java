package history;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Keeps the last {@code capacity} appended values, oldest first.
 */
public class BoundedHistory<T> {
  private final int capacity;
  private final List<T> items = new ArrayList<>();

  public BoundedHistory(int capacity) {
    this.capacity = capacity;
  }

  public synchronized void append(T item) {
    items.add(item);
    if (items.size() > capacity) {
      items.remove(0);
    }
  }

  public synchronized int size() {
    return items.size();
  }

  public synchronized T get(int index) {
    return items.get(index);
  }

  public synchronized T getLast() {
    return items.isEmpty() ? null : items.get(items.size() - 1);
  }

  /** An iterator placed after the newest value, to walk backwards with hasPrevious/previous. */
  public synchronized ListIterator<T> listIterator() {
    return new ArrayList<>(items).listIterator(items.size());
  }
}
