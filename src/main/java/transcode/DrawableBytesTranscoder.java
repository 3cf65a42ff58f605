/*
 * Converts a generic drawable resource to bytes by dispatching on its runtime type. Bitmap
 * drawables have their bitmap rewrapped as a pooled bitmap resource and sent to the bitmap
 * transcoder; GIF drawables are cast and sent to the GIF transcoder. Any other drawable type
 * yields null. Both delegates are injected, so they decide the output format and quality.
 */
package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    /**
     * Pool given to each new bitmap resource, which returns its bitmap there when recycled.
     */
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(@NonNull BitmapPool bitmapPool,
                                   @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapBytesTranscoder,
                                   @NonNull ResourceTranscoder<GifDrawable, byte[]> gifDrawableBytesTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapBytesTranscoder;
        this.gifTranscoder = gifDrawableBytesTranscoder;
    }


    @Override
    @Nullable
    public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode,
                                      @NonNull Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap is taken out of the drawable and wrapped in a new resource bound to
            // bitmapPool, rather than reusing toTranscode.
            return bitmapTranscoder.transcode(BitmapResource.obtain(
                    ((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            // Passes the original resource on after a cast, so the GIF transcoder reads the same
            // drawable.
            return gifTranscoder.transcode(asGifResource(toTranscode), options);
        } else {
            // Only BitmapDrawable and GifDrawable are handled.
            return null;
        }
    }


    @NonNull
    @SuppressWarnings("unchecked")
    private static Resource<GifDrawable> asGifResource(@NonNull Resource<Drawable> resource) {

        // Unchecked cast through the raw type, valid only because transcode checked first that the
        // drawable is a GifDrawable.
        return (Resource<GifDrawable>) (Resource) resource;
    }
}
