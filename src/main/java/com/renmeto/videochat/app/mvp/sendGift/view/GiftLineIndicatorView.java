/*
 * Gives the dot indicator a line style: a rounded background track with 16x2 dp segments, where
 * only the selected segment has a colour and the unselected ones are transparent.
 */
package com.renmeto.videochat.app.mvp.sendGift.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import app.util.DimenUtils;
import com.renmeto.videochat.app.view.DotIndicatorView;

/**
 * 把DotIndicatorView的背景设置为半透明白色，选中点设置为较不透明的白色，未选中点设置为透明
 */
public class GiftLineIndicatorView extends DotIndicatorView {
    public GiftLineIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#19ffffff"));
        // The 4 dp corner radius matches the rounding on the selected segment.
        gradientDrawable.setCornerRadius(DimenUtils.dpToPx(4));
        setBackground(gradientDrawable);
    }

    @Override
    public Drawable createSelectedDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setSize(DimenUtils.dpToPx(16),DimenUtils.dpToPx(2));
        drawable.setColor(Color.parseColor("#99ffffff"));
        drawable.setCornerRadius(DimenUtils.dpToPx(4));
        return drawable;
    }

    @Override
    public Drawable createUnselectedDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        // Same 16x2 dp size as the selected segment, so the segments keep their places when the
        // selection moves.
        drawable.setSize(DimenUtils.dpToPx(16),DimenUtils.dpToPx(2));
        return drawable;
    }
}
