package registry;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

/**
 * Caches load paths by data, resource and transcode class. A missing path is stored as an empty
 * sentinel path so that it can be told apart from a class combination that was never looked up.
 */
public class LoadPathCache {
  /**
   * A cached miss is stored as this path. isEmptyPath compares by equals, so callers must test a
   * returned path with it before using it as a real one.
   */
  private static final LoadPath<?, ?, ?> EMPTY_PATH =
          new LoadPath<>(
                  Object.class, Object.class, Object.class,
                  Collections.singletonList(new DecodePath<>(Object.class, Object.class, Object.class,
                          Collections.emptyList(), new UnitTranscoder<>(),
                          null
                  )),
                  null
          );

  private final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
  // A single key object is reused between lookups to avoid allocating one each time.
  private final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();

  private MultiClassKey getKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
    // Taking the key out with getAndSet(null) means no two threads ever change the same key
    // object. A concurrent caller finds null and allocates its own key.
    MultiClassKey key = reusableKey.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey();
    }
    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }

  @Nullable
  public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(Class<Data> dataClass,
                                                                                Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
    final LoadPath<Data, TResource, Transcode> result;
    MultiClassKey key = getKey(dataClass, resourceClass, transcodeClass);
    synchronized (cache) {
      // Null means this class triple was never put. EMPTY_PATH means it was put without a path.
      result = (LoadPath<Data, TResource, Transcode>) cache.get(key);
    }
    // The key is handed back only after the map read has finished, so get never changes it while
    // the map is reading it.
    reusableKey.set(key);
    return result;
  }

  public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
                  @Nullable LoadPath<?, ?, ?> path) {
    synchronized (cache) {
      // Stored keys get a fresh key because the reusable key is changed by every get.
      cache.put(
              new MultiClassKey(dataClass, resourceClass, transcodeClass),
              path == null ? EMPTY_PATH : path
      );
    }
  }

  public boolean isEmptyPath(@Nullable LoadPath<?, ?, ?> path) {
    return EMPTY_PATH.equals(path);
  }
}
