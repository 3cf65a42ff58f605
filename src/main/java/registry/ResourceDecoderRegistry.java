/*
 * Registers resource decoders in named buckets, where bucket order sets priority. Both lookups
 * walk the buckets in bucketKeys order and each bucket's entries in registration order. An entry
 * matches when its data class is the requested class or a supertype of it, and the requested
 * resource class is the registered one or a supertype of it. Buckets are created on first use and
 * appended last, and setBucketPriorityList can reorder them.
 */
package registry;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.ResourceDecoder;

public class ResourceDecoderRegistry {
  private final List<String> bucketKeys = new ArrayList<>();
  private final Map<String, List<ResourceDecoderEntry<?, ?>>> entriesByBucket =
          new HashMap<>();

  @NonNull
  private synchronized List<ResourceDecoderEntry<?, ?>> getOrCreateEntries(@NonNull String bucket) {
    // A bucket seen for the first time goes to the end of the priority order.
    if (!bucketKeys.contains(bucket)) {
      bucketKeys.add(bucket);
    }

    List<ResourceDecoderEntry<?, ?>> entries = entriesByBucket.get(bucket);
    if (entries == null) {
      entries = new ArrayList<>();
      entriesByBucket.put(bucket, entries);
    }

    return entries;
  }

  public synchronized <T, R> void add(
          @NonNull String bucket,
          @NonNull ResourceDecoder<T, R> decoder,
          @NonNull Class<T> dataClass,
          @NonNull Class<R> resourceClass) {
    getOrCreateEntries(bucket).add(new ResourceDecoderEntry<>(dataClass, resourceClass, decoder));
  }

  @NonNull
  public synchronized <T, R> List<ResourceDecoder<T, R>> getDecoders(
          @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
    // Decoders for the same types from several buckets are all returned, highest priority first.
    List<ResourceDecoder<T, R>> result = new ArrayList<>();
    for (String bucket : bucketKeys) {
      List<ResourceDecoderEntry<?, ?>> entries = entriesByBucket.get(bucket);
      // Names set through setBucketPriorityList that never had a decoder added have no entry list
      // and are skipped.
      if (entries == null) {
        continue;
      }
      for (ResourceDecoderEntry<?, ?> entry : entries) {
        if (entry.handles(dataClass, resourceClass)) {
          result.add((ResourceDecoder<T, R>) entry.decoder);
        }
      }
    }

    return result;
  }

  @NonNull
  public synchronized <T, R> List<Class<R>> getResourceClasses(
          @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
    List<Class<R>> result = new ArrayList<>();
    for (String bucket : bucketKeys) {
      List<ResourceDecoderEntry<?, ?>> entries = entriesByBucket.get(bucket);
      if (entries == null) {
        continue;
      }
      for (ResourceDecoderEntry<?, ?> entry : entries) {
        if (entry.handles(dataClass, resourceClass)) {
          // Returns the registered, possibly narrower, resource classes without duplicates; for
          // example, asking for Object with Bitmap and Drawable decoders registered gives [Bitmap,
          // Drawable].
          if (!result.contains((Class<R>) entry.resourceClass)) {
            result.add((Class<R>) entry.resourceClass);
          }
        }
      }
    }
    return result;
  }

  /**
   * The given buckets come first in their given order, and earlier buckets not listed follow in
   * their old relative order; for example, [a, b, c] set to [c, x] becomes [c, x, a, b].
   */
  public synchronized void setBucketPriorityList(@NonNull List<String> buckets) {
    List<String> previousEntryBuckets = new ArrayList<>(bucketKeys);
    bucketKeys.clear();
    for (String bucket : buckets) {
      bucketKeys.add(bucket);
    }

    for (String previousEntryBucket : previousEntryBuckets) {
      if (!buckets.contains(previousEntryBucket)) {
        bucketKeys.add(previousEntryBucket);
      }
    }
  }

  private static class ResourceDecoderEntry<T, R> {
    private final Class<T> dataClass;
    final Class<R> resourceClass;
    final ResourceDecoder<T, R> decoder;

    public ResourceDecoderEntry(
            @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass, ResourceDecoder<T, R> decoder) {
      this.dataClass = dataClass;
      this.resourceClass = resourceClass;
      this.decoder = decoder;
    }

    public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
      return this.dataClass.isAssignableFrom(dataClass)
              && resourceClass.isAssignableFrom(this.resourceClass);
    }
  }
}
