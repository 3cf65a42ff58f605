/*
 * Glide model loader that accepts only http and https Uris and turns each into a GlideUrl. All
 * loading is delegated to the GlideUrl loader it wraps. StreamFactory builds it by asking the
 * MultiModelLoaderFactory for the GlideUrl-to-InputStream loader, so the actual fetching depends
 * on whatever is registered for GlideUrl.
 */
package loader;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HttpUriLoader<Data> implements ModelLoader<Uri, Data> {
  private static final Set<String> SCHEMES =
      Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
              "http", "https")));

  private final ModelLoader<GlideUrl, Data> urlLoader;

  public HttpUriLoader(ModelLoader<GlideUrl, Data> urlLoader) {
    this.urlLoader = urlLoader;
  }

  @Override
  public LoadData<Data> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
    // Width, height and options pass through unchanged; the returned LoadData, including its key,
    // comes from the delegate.
    GlideUrl glideUrl = new GlideUrl(uri.toString());
    return urlLoader.buildLoadData(glideUrl, width, height, options);
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    // The match is case-sensitive, and a relative Uri has a null scheme, so neither "HTTP" nor
    // relative Uris are accepted.
    return SCHEMES.contains(uri.getScheme());
  }

  public static class StreamFactory implements ModelLoaderFactory<Uri, InputStream> {

    @Override
    public void teardown() {
      // Do nothing.
    }

    @Override
    @NonNull
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new HttpUriLoader<>(multiFactory.build(GlideUrl.class, InputStream.class));
    }
  }
}
