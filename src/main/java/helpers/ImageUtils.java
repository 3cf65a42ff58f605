package helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.renmeto.videochat.app.CCApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads a picked image and writes it back out as a JPEG file for upload.
 */
public class ImageUtils {
    private static final Logger logger = LoggerFactory.getLogger(ImageUtils.class);

    /** Null when the uri can't be read or holds no image. */
    public static Bitmap decodeBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = CCApplication.getInstance().getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            logger.debug("decodeBitmap {}", uri, e);
            return null;
        }
    }

    /** Writes the bitmap over the file; null when it can't be written. */
    public static File saveBitmapToFile(File file, Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) ? file : null;
        } catch (IOException e) {
            logger.debug("saveBitmapToFile {}", file, e);
            return null;
        }
    }
}
