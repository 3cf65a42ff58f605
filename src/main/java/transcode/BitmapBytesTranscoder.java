/*
 * Turns a decoded bitmap resource into a byte array by compressing it with a configurable format
 * and quality, JPEG at 100 by default.
 */
package transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.resource.bytes.BytesResource;

public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    private final Bitmap.CompressFormat format;
    private final int quality;

    public BitmapBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapBytesTranscoder(@NonNull Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Bitmap> toTranscode,
                                      @NonNull Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        Bitmap bitmap = toTranscode.get();
        // Quality runs from 0 to 100 and is ignored by lossless PNG.
        bitmap.compress(format, quality, os);
        // Recycles the input after compressing, so callers must not use that bitmap resource
        // again.
        toTranscode.recycle();
        return new BytesResource(os.toByteArray());
    }
}
