/*
 * Wraps a bitmap resource in a BitmapDrawable resource bound to the given Resources; Glide's lazy
 * wrapper creates the drawable when it is first requested.
 */
package transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Options;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    private final Resources resources;

    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        // Null resources fail here, at construction, instead of at transcode time.
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Nullable
    @Override
    public Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull
            Options options) {
        // The wrapper takes over the bitmap resource, so recycling the result recycles the bitmap
        // resource.
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
