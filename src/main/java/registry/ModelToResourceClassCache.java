/*
 * Thread-safe map from a model, resource and transcode class triple to a list of resource classes,
 * returning null for a triple that was never stored. get takes the one reusable lookup key out of
 * the AtomicReference, so a concurrent caller finds null and builds its own. It fills that key,
 * reads under the map lock, then returns the key for reuse. put always builds a new key, because
 * stored keys must never be mutated, and it replaces any earlier list.
 */
package registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;

public class ModelToResourceClassCache {
  private final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();
  private final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();

  @Nullable
  public List<Class<?>> get(
          @NonNull Class<?> modelClass, @NonNull Class<?> resourceClass, @NonNull Class<?> transcodeClass) {
    MultiClassKey key = keyRef.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey(modelClass, resourceClass, transcodeClass);
    } else {
      key.set(modelClass, resourceClass, transcodeClass);
    }
    final List<Class<?>> result;
    synchronized (cache) {
      result = cache.get(key);
    }
    keyRef.set(key);
    return result;
  }

  public void put(
          @NonNull Class<?> modelClass,
          @NonNull Class<?> resourceClass,
          @NonNull Class<?> transcodeClass,
          @NonNull List<Class<?>> resourceClasses) {
    synchronized (cache) {
      cache.put(
              new MultiClassKey(modelClass, resourceClass, transcodeClass), resourceClasses);
    }
  }
}
