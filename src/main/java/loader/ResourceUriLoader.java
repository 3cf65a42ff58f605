/*
 * Glide model loader for file, android.resource and content Uris. Each output type
 * (AssetFileDescriptor, ParcelFileDescriptor, InputStream) has a nested factory that both builds
 * the loader for Glide's registry and creates the matching Glide local-Uri fetcher through its
 * ContentResolver. build passes the factory itself into the loader, so that one resolver serves
 * every fetch. buildLoadData builds its key from the Uri alone and does no work until the fetcher
 * runs.
 */
package loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import app.signature.ObjectKey;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ResourceUriLoader<Data> implements ModelLoader<Uri, Data> {
  private static final Set<String> SCHEMES =
      Collections.unmodifiableSet(
          new HashSet<>(Arrays.asList(ContentResolver.SCHEME_FILE, ContentResolver.SCHEME_ANDROID_RESOURCE, ContentResolver.SCHEME_CONTENT)));

  /**
   * Creates one fetcher per Uri; each nested factory passes itself in here.
   */
  private final DataFetcherFactory<Data> factory;
  public ResourceUriLoader(DataFetcherFactory<Data> factory) {
    this.factory = factory;
  }

  @Override
  public LoadData<Data> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
    // Width, height and options are not part of the key, so the same Uri at any size gets a key
    // built from the Uri only.
    return new LoadData<>(new ObjectKey(uri), factory.createFetcher(uri));
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    // A null or differently cased scheme is not in the set, so such Uris are rejected.
    return SCHEMES.contains(uri.getScheme());
  }

  /**
   * Lets each output type plug in its own fetcher while sharing the scheme check and key logic.
   */
  public interface DataFetcherFactory<Data> {
    DataFetcher<Data> createFetcher(Uri uri);
  }

  /**
   * Produces AssetFileDescriptor data by opening the Uri through the resolver with Glide's
   * AssetFileDescriptorLocalUriFetcher.
   */
  public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<Uri, AssetFileDescriptor>,
          DataFetcherFactory<AssetFileDescriptor> {

    private final ContentResolver contentResolver;
    public AssetFileDescriptorFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public void teardown() {
    }

    @Override
    public DataFetcher<AssetFileDescriptor> createFetcher(Uri uri) {
      return new AssetFileDescriptorLocalUriFetcher(contentResolver, uri);
    }

    @Override
    public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      // multiFactory is not used because this loader depends on no other model loader.
      return new ResourceUriLoader<>(this);
    }
  }

  /**
   * Produces ParcelFileDescriptor data through Glide's FileDescriptorLocalUriFetcher.
   */
  public static class ParcelFileDescriptorFactory implements
          ModelLoaderFactory<Uri, ParcelFileDescriptor>,
          DataFetcherFactory<ParcelFileDescriptor> {
    private final ContentResolver contentResolver;

    public ParcelFileDescriptorFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public void teardown() {
      // Do nothing.
    }

    @Override
    public DataFetcher<ParcelFileDescriptor> createFetcher(Uri uri) {
      return new FileDescriptorLocalUriFetcher(contentResolver, uri);
    }

    @Override
    @NonNull
    public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      return new ResourceUriLoader<>(this);
    }
  }

  /**
   * Produces InputStream data through Glide's StreamLocalUriFetcher.
   */
  public static class StreamFactory implements ModelLoaderFactory<Uri, InputStream>,
          DataFetcherFactory<InputStream> {
    private final ContentResolver contentResolver;
    public StreamFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public void teardown() {
      // Do nothing.
    }

    @Override
    public DataFetcher<InputStream> createFetcher(Uri uri) {
      return new StreamLocalUriFetcher(contentResolver, uri);
    }

    @Override
    @NonNull
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new ResourceUriLoader<>(this);
    }
  }
}
