/*
 * Maps an animation fraction onto evenly spaced samples, blending linearly between the two samples
 * that bound the input.
 */
package anim.interp;

import android.view.animation.Interpolator;

abstract class ArrayInterpolator implements Interpolator {

  private final float[] values;
  private final float   step;

  public ArrayInterpolator(float[] aValues) {
    values = aValues;
    step = 1.0f / (values.length - 1);
  }

  @Override public float getInterpolation(float aInput) {

    if (aInput >= 1.0f)
      return 1.0f;
    if (aInput <= 0f)
      return 0f;

    // With five values the step is 0.25, so input 0.6 gives position 2 and weight 0.4. The min
    // keeps position+1 in range, which needs at least two values.
    int position = Math.min((int) (aInput * (values.length - 1)),
                            values.length - 2);

    /* Linear interpolation between the two bounding values */
    float quantized = position * step;
    float diff = aInput - quantized;
    float weight = diff / step;
    return values[position] + weight * (values[position + 1] - values[position]);
  }
}
