/*
 * A FrameLayout that clips its children to a rounded rectangle and can draw a border on top of
 * them. Corner radii, border color and width come from XML or setters. The clip path is built
 * lazily at draw time and dropped on size changes, so it always matches the current bounds.
 */
package com.renmeto.videochat.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.renmeto.videochat.lite.R;

public class RoundRatioLayout extends FrameLayout {

    private float ratio = 1.0f;
    /**
     * -1 means unset. Only values above 0 turn clipping on.
     */
    private int cornerRadius = -1;
    private float topLeftRadius = -1, topRightRadius = -1
            , bottomRightRadius = -1, bottomLeftRadius = -1;
    private int borderColor = -1;
    private int borderWidth = -1;
    private Path clipPath = null;

    private final Paint borderPaint = new Paint();

    public RoundRatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            // Attribute initialization
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundRatioLayout);

            // Each missing dimension attribute defaults to -1. The border color defaults to -1,
            // which as an ARGB int is opaque white.
            cornerRadius = a.getDimensionPixelSize(R.styleable.RoundRatioLayout_rrl_cornerRadius, -1);
            topLeftRadius = a.getDimensionPixelSize(R.styleable.RoundRatioLayout_rrl_topLeftRadius, -1);
            topRightRadius = a.getDimensionPixelSize(R.styleable.RoundRatioLayout_rrl_topRightRadius, -1);
            bottomRightRadius = a.getDimensionPixelSize(R.styleable.RoundRatioLayout_rrl_bottomRightRadius, -1);
            bottomLeftRadius = a.getDimensionPixelSize(R.styleable.RoundRatioLayout_rrl_bottomLeftRadius, -1);
            ratio = a.getFloat(R.styleable.RoundRatioLayout_rrl_ratio, ratio);
            borderColor = a.getColor(R.styleable.RoundRatioLayout_rrl_borderColor, -1);
            borderWidth = a.getDimensionPixelSize(R.styleable.RoundRatioLayout_rrl_borderWidth, -1);
            a.recycle();
        }

        // Clears the no-draw flag so this layout takes part in drawing even without a background.
        setWillNotDraw(false);

        // Border configuration
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
    }

    /**
     * The clip is applied before children draw, so every child is cut to the rounded shape.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (cornerRadius > 0 || topLeftRadius > 0 || topRightRadius > 0
                || bottomRightRadius > 0 || bottomLeftRadius > 0) {

            if (clipPath == null) {
                clipPath = new Path();

                // A uniform cornerRadius takes precedence. The per-corner values are used only
                // when it is not positive.
                if (cornerRadius > 0) {
                    clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
                } else {
                    // addRoundRect expects x and y radii pairs clockwise from top-left, so each
                    // corner's radius appears twice.
                    float[] corner_radius = {topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                            bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
                    clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), corner_radius, Path.Direction.CW);
                }
            }
            canvas.clipPath(clipPath);

        }

        // The border is drawn after the children, so it sits above their content.
        super.dispatchDraw(canvas);

        // The stroke is centered on the view's edges, so the part outside the bounds is not
        // visible and the border looks about half its width.
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);

            RectF rect = new RectF(0, 0, getWidth(), getHeight());

            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
        }

    }

    /**
     * Dropping the cached path forces dispatchDraw to rebuild it at the new size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The setters only store values, which are read on the next draw. Callers must trigger a
     * redraw themselves.
     */
    public void setBorderColor(final int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(final int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setCornerRadius(final int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setRatio(final float ratio) {
        this.ratio = ratio;
    }


    public void setlTCornerRadius(final float topLeftRadius) {
        this.topLeftRadius = topLeftRadius;

    }

    public void setrTCornerRadius(final float topRightRadius) {
        this.topRightRadius = topRightRadius;

    }

    public void setbRCornerRadius(final float bottomRightRadius) {
        this.bottomRightRadius = bottomRightRadius;
    }

    public void setbLCornerRadius(final float bottomLeftRadius) {
        this.bottomLeftRadius = bottomLeftRadius;
    }
}
