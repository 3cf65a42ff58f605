/*
 * Glide transformation that crops a bitmap to the aspect ratio of the target size, centered, and
 * draws it with rounded corners, optionally keeping chosen corners square. The crop stays at
 * source resolution instead of scaling to outWidth by outHeight, so the radius is rescaled by crop
 * height over output height. Output bitmaps come from the Glide pool taken in the constructor and
 * are returned wrapped in a BitmapResource tied to that pool.
 */
package graphics.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.Transformation;

public class RoundedCornersTransformation implements Transformation<Bitmap> {

    private boolean squareTopLeft;
    private boolean squareTopRight;
    private boolean squareBottomLeft;
    private boolean squareBottomRight;

    private BitmapPool bitmapPool;
    private float radius;

    public RoundedCornersTransformation(Context context, float radius) {
        bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    // Crop the source to the output aspect ratio before rounding the corners
    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap bitmap = resource.get();
        int width;
        int height;
        // A wider target keeps the full source width and derives the height from the ratio, or
        // keeps the full height if that is too tall. E.g. target 200x100 on a 400x300 source gives
        // 400x200; on a 400x150 source, 400x200 is too tall, so the crop is 300x150.
        if (outWidth > outHeight) {
            float ratio = (float) outHeight / (float) outWidth;
            width = bitmap.getWidth();
            height = (int)(bitmap.getWidth() * ratio);
            if (height > bitmap.getHeight()) {
                height = bitmap.getHeight();
                width = (int) (bitmap.getHeight() * ((float) outWidth / outHeight));
            }
        } else if (outWidth < outHeight) {
            float ratio = (float)outWidth / (float)outHeight;
            height = bitmap.getHeight();
            width = (int)(bitmap.getHeight() * ratio);
            if (width > bitmap.getWidth()) {
                width = bitmap.getWidth();
                height = (int) (bitmap.getWidth() * ((float) outHeight / outWidth));
            }
        } else {
            // A square target takes the largest centered square.
            width = Math.min(bitmap.getWidth(), bitmap.getHeight());
            height = width;
        }

        // The radius is given for the output size and is converted to crop pixels; e.g. radius 10
        // with output height 100 and crop height 200 becomes 20.
        float radius = this.radius * ((float)height / (float)outHeight);

        // BitmapPool 为了复用bitmap
        Bitmap roundedBitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        // Falls back to a fresh bitmap when the pool returns none.
        if (roundedBitmap == null) {
            roundedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(roundedBitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader (bitmap,  Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Shifting the shader by minus half the leftover size centers the crop; e.g. source width
        // 400 and crop width 300 shift it left by 50.
        int left = (bitmap.getWidth() - width) / 2;
        int top = (bitmap.getHeight() - height) / 2;
        if (left != 0 || top != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate( -left ,  -top );
            shader.setLocalMatrix( matrix );
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rect = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());

        canvas.drawRoundRect(rect, radius, radius, paint);
        // Each flagged corner is painted over with a radius-sized square from the same shader,
        // hiding the rounding there.
        if (squareTopLeft) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (squareTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
        if (squareBottomLeft) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (squareBottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }

        return BitmapResource.obtain(roundedBitmap, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }


    /**
     * set corner square
     */
    public void setSquaredCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        // The flags are read by later transform calls; all corners start rounded.
        this.squareTopLeft = topLeft;
        this.squareTopRight = topRight;
        this.squareBottomLeft = bottomLeft;
        this.squareBottomRight = bottomRight;
    }

}
