/*
 * Handles on-disk image and cache files: compresses bitmaps to a file under an optional size cap,
 * resolves cache, temp and files directories, and deletes directory trees. Directory lookups
 * prefer external storage when it is mounted and fall back to internal storage otherwise. The
 * acaches, vcaches and temp subfolders sit under getCacheDirectory and are created on first
 * request. clearVCache resolves (and if needed creates) the vcaches folder and then deletes it
 * with its contents. saveBitmap and saveBitmapWithLimit fix the format to WEBP at quality 90 and
 * delegate to compressBitmapToFile.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.renmeto.videochat.app.CCApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CacheUtils {
    /**
     * Compresses into memory first, lowering quality by one per pass while the output exceeds
     * maxSize; a maxSize of 0 or less means a single pass. For example, at quality 90 with maxSize
     * 50000, a 62000-byte result retries at 89, 88 and so on until it fits, and only then are the
     * bytes written. Any exception prints its trace and returns false.
     */
    public static boolean compressBitmapToFile(Bitmap bitmap, File filePath, Bitmap.CompressFormat format, int quality, long maxSize) {
        ByteArrayOutputStream out = null;
        FileOutputStream fos = null;
        try {
            // lower the quality step by step until the output fits maxSize
            while (true) {
                if (out == null) {
                    out = new ByteArrayOutputStream();
                } else {
                    // reset reuses the same buffer, so each pass holds only that attempt's bytes.
                    out.reset();
                }
                bitmap.compress(format, quality, out);
                if (maxSize > 0 && out.size() > maxSize) {
                    quality--;
                    continue;
                } else {
                    break;
                }

            }

            // The file is opened only after a fitting result exists, so an exception during
            // compression leaves the target file untouched.
            fos = new FileOutputStream(filePath);
            fos.write(out.toByteArray());
            fos.flush();

            out.close();
            fos.close();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // These closes repeat the ones above; closing an already closed stream of these types
            // has no effect.
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes children first because File.delete fails on a non-empty directory. Returns false if
     * the path is missing; otherwise the result reflects only deleting the top entry, not its
     * children.
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }

        // list returns null for a plain file or on an I/O error, in which case only the entry
        // itself is deleted.
        String[] children = file.list();
        if (children != null) {

            for (String child : children) {
                File f = new File(file, child);

                if (f.isDirectory()) {
                    deleteRecursively(f);
                } else {
                    f.delete();
                }
            }
        }

        return file.delete();
    }

    public static void clearVCache(Context context) {
        File dir = getVCacheDir(context);
        deleteFile(dir.getAbsolutePath());
    }

    public static File getACacheDir(Context context) {
        File cacheDir = getCacheDirectory(context);
        // The leading separator does no harm, since File(parent, child) joins the two into one
        // path under cacheDir.
        File cacheSubDir = new File(cacheDir, File.separator + "acaches");
        if (!cacheSubDir.exists()) {
            cacheSubDir.mkdirs();
        }
        return cacheSubDir;
    }

    /**
     * Chooses the external cache dir when external storage is mounted, otherwise the internal
     * cache dir.
     */
    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (isExternalStorageMounted()) {
            dir = context.getExternalCacheDir();
        } else {
            dir = context.getCacheDir();

        }
        return dir;
    }

    /**
     * Makes the same external-first choice as getCacheDirectory, but for the application's files
     * directory.
     */
    public static File getFilesDirectory(){
        File dir = null;
        if (isExternalStorageMounted()) {
            dir = CCApplication.getInstance().getExternalFilesDir(null);
        } else {
            dir = getFilesDirFromContext(CCApplication.getInstance());

        }
        return dir;
    }

    public static File getTempDir(Context context) {
        File baseDir = getCacheDirectory(context);
        File tempDir = new File(baseDir, File.separator + "temp");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        return tempDir;
    }

    public static File getTempRoot(Context context) {
        return getTempDir(context);
    }

    public static File getVCacheDir(Context context) {
        File cacheDir = getCacheDirectory(context);
        File cacheSubDir = new File(cacheDir, File.separator + "vcaches");
        if (!cacheSubDir.exists()) {
            cacheSubDir.mkdirs();
        }
        return cacheSubDir;
    }

    /**
     * save bitmap using WEBP format with quality parameter 90
     */
    public static boolean saveBitmap(Bitmap bmp, File filePath) {
        // maxSize 0 turns the size loop off, so the bitmap is written once at quality 90.
        return saveBitmapWithLimit(bmp, filePath, 0);
    }

    /**
     * save bitmap using WEBP format with quality parameter 90, and limit the file size
     */
    public static boolean saveBitmapWithLimit(Bitmap bmp, File filePath, long maxSize) {
        return compressBitmapToFile(bmp, filePath, Bitmap.CompressFormat.WEBP, 90, maxSize);

    }

    public static boolean deleteFile(String path){
        File file = new File(path);
        return deleteRecursively(file);
    }

    public static File getInternalFilesDir() {
        return getFilesDirFromContext(CCApplication.getInstance());
    }

    public static File getFilesDirFromContext(Context context) {
        return context.getFilesDir();
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
