/*
 * Builds rectangular GradientDrawables with rounded corners from an orientation, a corner radius
 * and a list of colours.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;

public class GradientHelper {

    public static Drawable createGradient(GradientDrawable.Orientation orient, int radius,
                                          @ColorInt int... colors) {
        GradientDrawable result = new GradientDrawable();
        result.mutate();

        result.setColors(colors);
        result.setOrientation(orient);
        result.setCornerRadius(radius);
        result.setShape(GradientDrawable.RECTANGLE);

        return result;
    }

    public static Drawable createHorizontalGradient(int radius, @ColorInt int color) {
        // Repeating the colour gives a two-stop gradient of one colour, which is a solid fill with
        // the given corner radius.
        return createGradient(GradientDrawable.Orientation.LEFT_RIGHT, radius, color, color);
    }
}
