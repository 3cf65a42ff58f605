/*
 * A VideoView that always measures itself at a stored pixel size, 480 by 360 until setVideoSize
 * changes it.
 */
package com.renmeto.videochat.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView {
    protected int videoWidth = 480, videoHeight = 360;

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setVideoSize(int width, int height) {
        videoHeight = height;
        videoWidth = width;
        getHolder().setFixedSize(width, height);
        requestLayout();
        invalidate(); // re-draw
    }

    /**
     * The parent's measure specs are ignored, so layout_width and layout_height have no effect.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(videoWidth, videoHeight);
    }

}
