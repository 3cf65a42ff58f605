/*
 * Sizes views to a bitmap's aspect ratio and switches visibility while reporting whether anything
 * changed. Both scaling methods use the same height calculation at a caller-given width;
 * setScaledBitmap also sets the image. A recycled or null bitmap, a null view or a non-positive
 * width makes either scaling method return without changes.
 */
package app.util;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageViewUtils {

    public static void scaleViewHeight(Bitmap bm, View view, float scaleWidth) {
        if (bm == null || bm.isRecycled()) {
            return;
        }
        if (view == null) {
            return;
        }

        if (scaleWidth <= 0) {
            return;
        }

        float w = bm.getWidth();
        float h = bm.getHeight();

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Height follows the bitmap's aspect ratio at the given width. A 400x300 bitmap with
        // scaleWidth 200 gives 200 * 0.75 = 150 px. The width in the params is left alone, and the
        // cast truncates.
        float rate = h / w;
        if (lp != null) {
            lp.height = (int) (scaleWidth * rate);
            view.setLayoutParams(lp);
        }

    }


    public static void setScaledBitmap(Bitmap bm, ImageView imageView, float scaleWidth) {
        if (bm == null || bm.isRecycled()) {
            return;
        }

        if (imageView == null) {
            return;
        }

        if (scaleWidth <= 0) {
            return;
        }

        float w = bm.getWidth();
        float h = bm.getHeight();

        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        float rate = h / w;
        if (lp != null) {
            lp.height = (int) (scaleWidth * rate);
            imageView.setLayoutParams(lp);
        }

        // The bitmap is still set when the view has no layout params; only the resize is skipped
        // then.
        imageView.setImageBitmap(bm);
    }

    /**
     * @param show true:展示（Visible），false:不占位隐藏（Gone）
     * @return 是否需要重新布局
     */
    public static boolean setVisibleOrGone(View view, boolean show) {
        if (view == null) {
            return false;
        }

        if (show) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
                return true;
            }
        } else {
            // Returns true only when visibility actually changed. Only a VISIBLE view is switched,
            // so an INVISIBLE view stays INVISIBLE and the method returns false.
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
                return true;
            }
        }
        return false;
    }

    /**
     * @param show true:展示（Visible），false:占位隐藏（Invisible）
     * @return 是否需要重新布局
     */
    public static boolean setVisibleOrInvisible(View view, boolean show) {
        if (view == null) {
            return false;
        }

        if (show) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
                return true;
            }
        } else {
            // Only a VISIBLE view is switched, so a GONE view stays GONE and the method returns
            // false.
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.INVISIBLE);
                return true;
            }
        }
        return false;
    }
}
