/*
 * Shows a button-shaped background with a copy behind it that keeps growing outward and fading,
 * like a pulse. Both image views get the same background from XML attributes. Their size is either
 * fixed or, in match-parent mode, reduced by the border width whenever the group's size changes,
 * so the grown layer still fits. A repeating 800 ms animator, started on attach and stopped on
 * detach, enlarges the layer's layout params from the background's current size on each frame and
 * lowers its alpha.
 */
package com.renmeto.videochat.app.mvp.carddiscover.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renmeto.videochat.lite.R;

import app.util.DimenUtils;

/**
 * 可扩散的图层
 */
public class LayerViewGroup extends RelativeLayout {
    private ImageView layerView;
    private ImageView backgroundView;

    private ValueAnimator animator;

    private float borderWidth;

    private boolean matchParent = true;

    public LayerViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayerViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The layout editor preview skips inflation, so the child fields stay null there and every
        // later hook returns early too.
        if (isInEditMode()) return;

        inflate(context, R.layout.lt_btn_layer_view, this);

        layerView = findViewById(R.id.layer);
        backgroundView = findViewById(R.id.background);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.renmeto.videochat.lite.R.styleable.LayerViewGroup);

        float width = typedArray.getDimension(R.styleable.LayerViewGroup_lvg_width, DimenUtils.dpToPx(154.0f));
        float height = typedArray.getDimension(R.styleable.LayerViewGroup_lvg_height, DimenUtils.dpToPx(40.0f));
        // Doubled because the growth is added to the full width and height, covering both sides;
        // the 12 dp default gives 24 dp in each axis.
        borderWidth = typedArray.getDimension(R.styleable.LayerViewGroup_lvg_borderWidth, DimenUtils.dpToPx(12.0f)) * 2;

        int background = typedArray.getResourceId(R.styleable.LayerViewGroup_lvg_background, R.drawable.shape_corner_24dp_green_02cc38_solid);
        matchParent = typedArray.getBoolean(R.styleable.LayerViewGroup_lvg_matchParent, true);

        layerView.setBackgroundResource(background);
        backgroundView.setBackgroundResource(background);

        if (!matchParent) {
            //不铺满父布局时使用固定大小
            setSize(layerView, width, height);
            setSize(backgroundView, width, height);
        }
        typedArray.recycle();
    }

    private void applyAnimationFrame(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        // Halfway through a cycle with a 24 px border, a 276 x 40 px background gives a 288 x 52
        // px layer at alpha 0.5.
        float borderValue = fraction * borderWidth;

        int height = backgroundView.getHeight();
        int width = backgroundView.getWidth();

        ViewGroup.LayoutParams layoutParams = layerView.getLayoutParams();
        layoutParams.height = (int) (height + borderValue);
        layoutParams.width = (int) (width + borderValue);
        layerView.requestLayout();

        layerView.setAlpha(1 - fraction);
    }

    /**
     * Only edits the params; a later layout pass has to apply them.
     */
    private void setSize(View view, float width, float height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) width;
        layoutParams.height = (int) height;
    }

    public boolean isAnimating() {
        if (animator == null) return false;

        return animator.isRunning();
    }

    public void startAnimation() {
        // Stopping first keeps two animators from driving the same layer.
        if (animator != null) {
            stopAnimation();
        }

        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(animation -> applyAnimationFrame(animation));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(800);

        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            // The field is cleared afterwards, so isAnimating reports false and the next start
            // builds a new animator.
            animator.end();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(isInEditMode()) return;
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (isInEditMode()) return;

        stopAnimation();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if(isInEditMode()) return;

        if (matchParent) {
            // Subtracting the doubled border leaves room for the layer at full growth: a 300 x 64
            // px group gives 276 x 40 px children.
            int realWidth = (int) (w - borderWidth);
            int realHeight = (int) (h - borderWidth);

            setSize(layerView, realWidth, realHeight);
            setSize(backgroundView, realWidth, realHeight);
            requestLayout();
        }
    }
}
