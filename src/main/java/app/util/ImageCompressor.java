package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.FaceDetector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** JPEG pictures made smaller for upload, and the face check on camera frames. */
public final class ImageCompressor {
    private static final Logger logger = LoggerFactory.getLogger(ImageCompressor.class);

    private static final int MAX_FACES = 1;

    private ImageCompressor() {
    }

    /**
     * A smaller copy (half the width and height, JPEG quality 80) next to the file; the file
     * itself when it can't be read or written.
     */
    public static File compressFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        File out = new File(file.getParentFile(), "compressed_" + System.nanoTime() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out;
        } catch (IOException e) {
            logger.warn("compress {} failed", file, e);
            return file;
        } finally {
            bitmap.recycle();
        }
    }

    /** Whether the picture shows a face. */
    public static boolean hasFace(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return false;
        }
        try {
            // The detector needs an even width.
            int width = bitmap.getWidth() & ~1;
            Bitmap even = width == bitmap.getWidth() ? bitmap : Bitmap.createBitmap(bitmap, 0, 0, width, bitmap.getHeight());
            FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
            int found = new FaceDetector(even.getWidth(), even.getHeight(), MAX_FACES).findFaces(even, faces);
            return found > 0;
        } finally {
            bitmap.recycle();
        }
    }
}
