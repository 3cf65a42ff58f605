// Stand-in for RollViewPager's ShapeHintView (com.jude.rollviewpager, not served): one dot a page,
// drawn by the subclass's normal and selected drawables.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jude.rollviewpager.HintView;

public abstract class ShapeHintView extends LinearLayout implements HintView {
    private Drawable normal;
    private Drawable selected;
    private int current = -1;

    public ShapeHintView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public abstract Drawable getNormalDrawable();

    public abstract Drawable getSelectedDrawable();

    @Override
    public void initView(int length, int gravity) {
        removeAllViews();
        setGravity(gravity | Gravity.CENTER_VERTICAL);
        normal = getNormalDrawable();
        selected = getSelectedDrawable();
        for (int i = 0; i < length; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(4, 0, 4, 0);
            dot.setImageDrawable(normal);
            addView(dot, lp);
        }
        current = -1;
        setCurrent(0);
    }

    @Override
    public void setCurrent(int index) {
        if (index < 0 || index >= getChildCount()) return;
        if (current >= 0 && current < getChildCount()) ((ImageView) getChildAt(current)).setImageDrawable(normal);
        ((ImageView) getChildAt(index)).setImageDrawable(selected);
        current = index;
    }
}
