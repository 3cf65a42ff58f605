/*
 * Sizes a FrameLayout to a video's width-to-height ratio, even when that makes the view larger
 * than its parent. setVideoSize derives the ratio and setAspectRatio stores it and asks for a new
 * layout. onMeasure then measures the children again at exact sizes chosen by the resize mode.
 * onSizeChanged records the first laid-out size, which onMeasure uses as a minimum when limiting
 * is enabled, and for a pending mode it shifts the view by half its growth to keep it centered.
 * Each measure pass reports both ratios through one coalesced posted callback, and a posted step
 * reports the view width over the video width.
 */
package com.renmeto.videochat.app.mvp.carddiscover.view.video.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.LayoutDirection;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.core.text.TextUtilsCompat;

import com.renmeto.videochat.lite.R;

import java.util.Locale;

public class AspectRatioFrameLayout extends FrameLayout {
    private final AspectRatioUpdater aspectUpdater;
    /**
     * Video width divided by height; zero or less means no ratio is known, and onMeasure then
     * keeps the plain FrameLayout measurement.
     */
    private float aspectRatio;
    private int resizeMode;
    private int videoWidth;
    private int videoHeight;
    /**
     * Resize mode (1 or 2) picked by mode 3 that onSizeChanged uses to recenter; -1 means none,
     * and it is reset whenever the ratio or the mode changes.
     */
    private int pendingMode = -1;
    private boolean useFixedMode = false;
    private boolean limitEnabled = false;
    /**
     * Taken from the first layout, when the old size was zero; used as the minimum side when
     * limiting is enabled.
     */
    private int initialWidth = 0;
    private int initialHeight = 0;
    /**
     * Set by onMeasure when limiting enlarged both sides; tells onSizeChanged which axis to shift.
     */
    private boolean cropped = false;

    private AspectRatioListener aspectRatioListener;
    private ScaleListener scaleListener;

    /**
     * A callback to be notified of aspect ratio changes.
     */
    public interface AspectRatioListener {
        /**
         * Called after a measure pass with the target and the measured aspect ratio.
         *
         * @param targetAspectRatio The aspect ratio being targeted.
         * @param naturalAspectRatio The aspect ratio of the measured view.
         * @param aspectRatioMismatch Whether the two ratios differ by more than the tolerance.
         */
        void onAspectRatioChanged(float targetAspectRatio, float naturalAspectRatio, boolean aspectRatioMismatch);
    }

    public interface ScaleListener {
        void onScaleChanged(float ratio);
    }

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // The first attribute of the styleable group sets the resize mode, defaulting to 0.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.b3);
            resizeMode = a.getInt(0, 0);
            a.recycle();
        } else {
            resizeMode = 0;
        }

        aspectUpdater = new AspectRatioUpdater();
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setLimitEnabled(boolean enabled) {
        limitEnabled = enabled;
    }

    /**
     * Reports the displayed width over the video width, so a 3416-pixel-wide view for a 1080-pixel
     * video gives about 3.16; it runs only once a ratio is set.
     */
    private void dispatchScaleRatio() {
        if (aspectRatio > 0) {
            float ratio = getWidth() * 1.0f / videoWidth;
            Log.i("PlayerView", "Scale ratio: " + ratio);
            if (scaleListener != null) {
                scaleListener.onScaleChanged(ratio);
            }
        }
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        // A zero height leaves the ratio as it was, avoiding a division by zero, while the stored
        // sizes still change.
        if (height != 0) {
            setAspectRatio((float)width / (float)height);
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio <= 0) {
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float viewAspectRatio = (float)width / height;
        // Relative difference of the two ratios: a 16:9 video (1.778) in a 1080x1920 view (0.5625)
        // gives 2.16, and a positive value means the video is wider than the view.
        float naturalScaleRatio = aspectRatio / viewAspectRatio - 1.0F;
        // Within 1% the first super measurement stands and no mismatch is reported.
        if (Math.abs(naturalScaleRatio) <= 0.01F) {
            aspectUpdater.requestUpdate(aspectRatio, viewAspectRatio, false);
            return;
        }

        cropped = false;
        int finalMeasuredWidth = width;
        int finalMeasuredHeight = height;
        int currentResizeMode = resizeMode;
        // Mode 3 picks a fixed side from the video's orientation.
        if (currentResizeMode == 3) {
            currentResizeMode = aspectRatio >= 1.0F ? 2 : 1;
            // The picked mode is kept for recentering only when useFixedMode is set or the first
            // layout was exactly 1080 wide and taller than 1920.
            if (useFixedMode || initialHeight > 1920 && initialWidth == 1080) {
                pendingMode = currentResizeMode;
            }
        }

        switch(currentResizeMode) {
            case 0:
                // Fit inside the measured bounds.
                if (naturalScaleRatio > 0) {
                    // For 16:9 in 1080x1920 the width stays 1080 and the height becomes 607.
                    finalMeasuredHeight = (int) (width / aspectRatio);
                } else {
                    finalMeasuredWidth = (int) (height * aspectRatio);
                }
                break;
            case 1:
                // Keep the width, derive the height.
                finalMeasuredHeight = (int) (width / aspectRatio);
                // With limiting, the derived height may not drop below the first laid-out height,
                // so both sides scale up instead: 607 raised to 1920 turns a 1080 width into 3416,
                // and the view overflows its bounds.
                if (limitEnabled && initialHeight > finalMeasuredHeight) {
                    finalMeasuredWidth = (int) (width * ((float) initialHeight / (float) finalMeasuredHeight));
                    cropped = true;
                    finalMeasuredHeight = initialHeight;
                }
                break;
            case 2:
                // Keep the height, derive the width.
                finalMeasuredWidth = (int) (height * aspectRatio);
                if (limitEnabled && initialWidth > finalMeasuredWidth) {
                    finalMeasuredHeight = (int) (height * ((float) initialWidth / (float) finalMeasuredWidth));
                    cropped = true;
                    finalMeasuredWidth = initialWidth;
                }
                break;
            case 5:
                // Grow one side so the content fills the measured bounds.
                if (naturalScaleRatio > 0) {
                    // For 16:9 in 1080x1920 the height stays 1920 and the width grows to 3413.
                    finalMeasuredWidth = (int) (height * aspectRatio);
                } else {
                    finalMeasuredHeight = (int) (width / aspectRatio);
                }
        }

        aspectUpdater.requestUpdate(aspectRatio, viewAspectRatio, true);
        // Measures again with exact specs so the children get the final size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(finalMeasuredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(finalMeasuredHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.i("PlayerView", "Size changed: (" + oldw + "," + oldh + ")-->(" + w + "," + h + ")");
        // Only the first layout after an empty size is recorded as the initial size.
        if (oldw == 0 && oldh == 0) {
            initialWidth = w;
            initialHeight = h;
        }

        super.onSizeChanged(w, h, oldw, oldh);
        // Recentering runs only for a pending mode when the width grew from a non-zero size; half
        // the growth is shifted, so 1080 to 3416 shifts by 1168, negative for left-to-right and
        // positive for right-to-left layouts.
        if (pendingMode != -1 && oldw > 0 && w > oldw) {
            boolean isLayoutRTL = (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == LayoutDirection.RTL);
            // Because case 1 continues into case 2, pending mode 1 sets a translation on both
            // axes, while mode 2 sets one.
            switch (pendingMode) {
                case 1:
                    if (cropped) {
                        setTranslationX(isLayoutRTL ? +((w - oldw) / 2) : -((w - oldw) / 2));
                    } else {
                        setTranslationY(-((h - oldh) / 2));
                    }
                    // falls through
                case 2:
                    if (cropped) {
                        setTranslationY(-((h - oldh) / 2));
                    } else {
                        setTranslationX(isLayoutRTL ? +((w - oldw) / 2) : -((w - oldw) / 2));
                    }
                    break;
            }
        }
    }

    void setAspectRatio(float widthHeightRatio) {
        if (this.aspectRatio != widthHeightRatio) {
            this.aspectRatio = widthHeightRatio;
            this.pendingMode = -1;
            setTranslationX(0);
            requestLayout();
            // Posted rather than run here, since getWidth still holds the old size until the
            // requested layout happens.
            post(new Runnable() {
                @Override
                public void run() {
                    dispatchScaleRatio();
                }
            });
        }
    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            setTranslationX(0);
            this.pendingMode = -1;
            requestLayout();
        }
    }

    public void setAspectRatioListener(AspectRatioListener listener) {
        this.aspectRatioListener = listener;
    }

    public void setScaleListener(ScaleListener listener) {
        this.scaleListener = listener;
    }

    /**
     * Coalesces ratio reports: requests made before the posted run only overwrite the values, so
     * the listener gets one call with the latest ones.
     */
    private final class AspectRatioUpdater implements Runnable {
        private boolean scheduled;
        private float targetAspectRatio;
        private float naturalAspectRatio;
        private boolean aspectRatioMismatch;

        AspectRatioUpdater() {
        }

        public void requestUpdate(float targetAspectRatio, float naturalAspectRatio, boolean aspectRatioMismatch) {
            this.targetAspectRatio = targetAspectRatio;
            this.naturalAspectRatio = naturalAspectRatio;
            this.aspectRatioMismatch = aspectRatioMismatch;
            if (!this.scheduled) {
                this.scheduled = true;
                AspectRatioFrameLayout.this.post(this);
            }

        }

        @Override
        public void run() {
            // Cleared first so a request made during the callback schedules a new run.
            this.scheduled = false;
            if (aspectRatioListener == null) {
                return;
            }

            aspectRatioListener.onAspectRatioChanged(targetAspectRatio, naturalAspectRatio, aspectRatioMismatch);
        }
    }
}
