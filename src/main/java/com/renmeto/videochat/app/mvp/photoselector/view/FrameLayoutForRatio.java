/*
 * A FrameLayout whose height follows its width: when the width spec is exact, the height is set to
 * width times ratio and forced exact; any other width spec leaves measuring to FrameLayout
 * unchanged.
 */
package com.renmeto.videochat.app.mvp.photoselector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FrameLayoutForRatio extends FrameLayout {

    private float ratio = 1.58536585f;    // height / width

    public FrameLayoutForRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        if (specModeWidth == MeasureSpec.EXACTLY) {
            // The cast truncates: a 400px width with the default ratio gives 634.146..., so the
            // height is 634px.
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * ratio);
            int newHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, newHeightSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public float getRatio() {
        return ratio;
    }
    public void setRatio(final float ratio) {
        this.ratio = ratio;
    }
}
