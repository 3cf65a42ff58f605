// Stand-in for RollingTextView (com.yy.mobile, not served): a text view whose changed characters
// roll from the old to the new one through the added character orders.
package com.yy.mobile.rollingtextview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Draws each character in a cell one "0" wide and right-aligns the new text against the old text,
 * padding the old text with spaces. During the animation, a changed character found in the added
 * orders slides through the characters between its old and new place. A character missing from
 * them switches at once, and each setText restarts the roll from the start.
 */
public class RollingTextView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StringBuilder charOrder = new StringBuilder();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private CharSequence oldText = "";
    private CharSequence text = "";
    private float fraction = 1f;

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text size is fixed at 16sp here, while the library's view takes android:textSize
        // from the layout.
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        // the colour the layout gives (android:textColor)
        TypedArray given = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        paint.setColor(given.getColor(0, 0xFFFFFFFF));
        given.recycle();
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    public void addCharOrder(CharSequence order) {
        charOrder.append(order);
    }

    public void setAnimationDuration(long duration) {
        animator.setDuration(duration);
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void setText(CharSequence text) {
        oldText = this.text;
        this.text = text == null ? "" : text;
        requestLayout();
        animator.cancel();
        fraction = 0f;
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int w = (int) Math.ceil(paint.measureText("0") * Math.max(text.length(), oldText.length()));
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(fm.bottom - fm.top) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.bottom - fm.top;
        float baseline = getPaddingTop() - fm.top;
        float x = getPaddingLeft();
        float charWidth = paint.measureText("0");
        canvas.save();
        canvas.clipRect(0, getPaddingTop(), getWidth(), getPaddingTop() + lineHeight);
        for (int i = 0; i < text.length(); i++) {
            // Characters are right-aligned between the old and the new text, as digits of a number.
            int oldIndex = oldText.length() - text.length() + i;
            char to = text.charAt(i);
            char from = oldIndex >= 0 ? oldText.charAt(oldIndex) : ' ';
            int fromPos = charOrder.indexOf(String.valueOf(from));
            int toPos = charOrder.indexOf(String.valueOf(to));
            if (fraction >= 1f || from == to || fromPos < 0 || toPos < 0) {
                canvas.drawText(String.valueOf(to), x, baseline, paint);
            } else {
                float pos = fromPos + (toPos - fromPos) * fraction;
                int lower = (int) Math.floor(pos);
                float offset = (pos - lower) * lineHeight;
                canvas.drawText(String.valueOf(charOrder.charAt(lower)), x, baseline - offset, paint);
                if (lower + 1 < charOrder.length()) {
                    canvas.drawText(String.valueOf(charOrder.charAt(lower + 1)), x, baseline - offset + lineHeight, paint);
                }
            }
            x += charWidth;
        }
        canvas.restore();
    }
}
