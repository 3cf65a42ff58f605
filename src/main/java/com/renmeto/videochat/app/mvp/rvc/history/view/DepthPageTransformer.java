package com.renmeto.videochat.app.mvp.rvc.history.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public class DepthPageTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Pages within one page of the center fade and shrink with their offset; the rest stay dimmed and small
        if (!(position < -1.0f) && !(position > 1.0f)) {
            if (position <= 0.0f) {
                // Alpha runs from 0.5 one page off to 1 at the center. For example, position 0.5
                // gives 0.75.
                page.setAlpha((position + 1.0f) * 0.5f + 0.5f);
            } else {
                page.setAlpha((1.0f - position) * 0.5f + 0.5f);
            }
            // Scale shrinks about 0.1 per page of offset, floored at 0.9. For example, position
            // 0.5 gives 0.95.
            float scale = Math.max(0.9f, 1.0f - Math.abs(position) * 0.100000024f);
            page.setScaleX(scale);
            page.setScaleY(scale);
        } else {
            page.setAlpha(0.5f);
            page.setScaleX(0.9f);
            page.setScaleY(0.9f);
        }
    }
}
