/*
 * transform optionally center-crops the input, takes a same-sized ARGB_8888 bitmap from the pool
 * and fills a rounded-rectangle path with the source through a bitmap shader. Pixels outside the
 * path stay transparent. equals, hashCode and updateDiskCacheKey are all built from the four
 * radii, so Glide caches each distinct corner shape separately.
 */
package graphics.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.widget.ImageView.ScaleType;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.util.Util;

import com.bumptech.glide.load.Key;

/**
 * Rounds each corner with its own radius; with CENTER_CROP the input first goes through
 * TransformationUtils.centerCrop.
 */
public class CornerRadiusTransformation extends BitmapTransformation {
  private static final String ID = CornerRadiusTransformation.class.getName() + ".1";
  private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);
  private int topLeft = 0;
  private int bottomLeft = 0;
  private int topRight = 0;
  private int bottomRight = 0;
  /**
   * Only CENTER_CROP changes behavior; every other scale type skips the crop and the radius
   * scaling.
   */
  private ScaleType scaleType = ScaleType.FIT_CENTER;

  /**
   * The four-radius form defaults to CENTER_CROP, not to the field's FIT_CENTER initial value.
   */
  public CornerRadiusTransformation(int topLeft, int bottomLeft, int topRight, int bottomRight) {
    this(topLeft, bottomLeft, topRight, bottomRight, ScaleType.CENTER_CROP);
  }

  public CornerRadiusTransformation(int topLeft, int bottomLeft, int topRight, int bottomRight, ScaleType scaleType) {
    this.topLeft = topLeft;
    this.bottomLeft = bottomLeft;
    this.topRight = topRight;
    this.bottomRight = bottomRight;
    this.scaleType = scaleType;
  }

  /**
   * Divides every radius by the canvas's horizontal scale so corners keep their pixel size on a
   * scaled canvas; with scale 2, a radius of 20 becomes 10. A canvas made on a bitmap has scale 1,
   * so the radii stay unchanged there.
   */
  private void scaleRadii(Canvas canvas, float[] radii) {
    Matrix canvasMatrix = canvas.getMatrix();
    float[] values = new float[9];
    canvasMatrix.getValues(values);
    for (int i = 0; i < radii.length; i++) {
      radii[i] /= values[Matrix.MSCALE_X];
    }
  }
  private void drawRoundedPath(Bitmap result, Bitmap source) {
    Canvas c = new Canvas(result);

    // The corners are specified clockwise from top-left; each has x,y radii.
    float[] radii = new float[8];
    // Each corner uses one value for both its x and y radius, giving circular rather than
    // elliptical corners.
    radii[0] = radii[1] = topLeft;
    radii[2] = radii[3] = topRight;
    radii[4] = radii[5] = bottomRight;
    radii[6] = radii[7] = bottomLeft;

    RectF bounds = new RectF(0, 0, result.getWidth(), result.getHeight());

    Path path = new Path();
    if (scaleType == ScaleType.CENTER_CROP) {
      // For a canvas made on a bitmap, the clip bounds cover the whole bitmap, matching the
      // default bounds.
      Rect clipRect = c.getClipBounds();
      scaleRadii(c, radii);
      bounds.set(clipRect);
    }
    path.addRoundRect(bounds, radii, Direction.CW);

    Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    maskPaint.setFilterBitmap(true);
    // Source and result have the same size, so the shader maps pixels one to one; CLAMP only
    // matters at the edges.
    maskPaint.setShader(new BitmapShader(source, TileMode.CLAMP, TileMode.CLAMP));
    c.drawPath(path, maskPaint);
  }


  @Override
  protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {

    if (scaleType == ScaleType.CENTER_CROP) {
      toTransform = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    // The result has the input's size after any crop, which without CENTER_CROP need not be
    // outWidth by outHeight.
    Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);

    result.setHasAlpha(true);
    // A recycled input leaves the result blank, with alpha enabled.
    if (toTransform.isRecycled()) {
      return result;
    }
    drawRoundedPath(result, toTransform);
    return result;
  }

  @Override
  public boolean equals(Object o) {
    boolean retVal = false;
    if (o instanceof CornerRadiusTransformation) {
      CornerRadiusTransformation other = (CornerRadiusTransformation) o;
      retVal = this.topLeft == other.topLeft &&
        this.topRight == other.topRight &&
        this.bottomLeft == other.bottomLeft &&
        this.bottomRight == other.bottomRight &&
        this.scaleType == other.scaleType;
    }
    return retVal;
  }

  @Override
  public int hashCode() {
    int code = Util.hashCode(topLeft) +
      Util.hashCode(bottomLeft) +
      Util.hashCode(topRight) +
      Util.hashCode(bottomRight);
    // scaleType is left out of the hash, so two transformations differing only in it hash alike
    // yet are unequal.
    return Util.hashCode(ID.hashCode(), code);
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);
    // 16 bytes hold the four radii as ints, in the order top-left, bottom-left, top-right,
    // bottom-right.
    messageDigest.update(ByteBuffer.allocate(16).putInt(topLeft).putInt(bottomLeft).putInt(topRight).putInt(bottomRight).array());
    messageDigest.update(String.valueOf(scaleType).getBytes(Key.CHARSET));
  }
}
