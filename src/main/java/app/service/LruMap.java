/*
 * Bounded map that evicts its least recently accessed entry once a put pushes the size past
 * maxSize; access order is enabled, so get also refreshes an entry.
 */
package app.service;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruMap<K, V> extends LinkedHashMap<K, V> {
    private int maxSize;

    public LruMap(int capacity, int maxSize) {
        this(capacity, maxSize, 0.75f);
    }

    public LruMap(int capacity, int maxSize, float loadFactor) {
        super(capacity, loadFactor, true);
        this.maxSize = maxSize;
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        boolean shouldClean = size() > maxSize;
        if (shouldClean) {
            // A subclass can refuse eviction here, and the map then grows past maxSize.
            shouldClean &= shouldRemoveEldestEntry(eldest);
        }
        return shouldClean;
    }

    protected boolean shouldRemoveEldestEntry(Map.Entry<K, V> eldest) {
        return true;
    }
}
