/*
 * Places a VIP frame around an anchor view inside its RelativeLayout parent. The anchor is pinned
 * to the top end, a gradient background is inserted just behind it and a VIP icon just in front of
 * it. Both image views are created on the first show and reused; later shows only update their
 * layout params. hide and setHidden switch them between visible and gone.
 */
package app.config;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.lite.R;

import app.util.ImageViewUtils;
import app.util.DimenUtils;

public class VipBadgeView {
    private View anchorView;
    private ImageView vipBackground;
    private ImageView vipBadge;

    public VipBadgeView(View view) {
        this.anchorView = view;
    }

    public void hide() {
        ImageViewUtils.setVisibleOrGone(vipBackground, false);
        ImageViewUtils.setVisibleOrGone(vipBadge, false);
    }

    /**
     * Returns false if any step throws, for example when the anchor's parent is not a
     * RelativeLayout. With isOnMatchPreview, the status bar height is added to all three top
     * margins.
     */
    public boolean showBadges(Context context, boolean isOnMatchPreview) {
        int topMarginAnchor = DimenUtils.dpToPx(64);
        int topMarginBg = DimenUtils.dpToPx(61);
        int topMarginLogo = DimenUtils.dpToPx(40);
        if (isOnMatchPreview) {
            topMarginAnchor += DimenUtils.getStatusBarHeight(CCApplication.getInstance());
            topMarginBg += DimenUtils.getStatusBarHeight(CCApplication.getInstance());
            topMarginLogo += DimenUtils.getStatusBarHeight(CCApplication.getInstance());
        }
        try {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    DimenUtils.dpToPx(100), DimenUtils.dpToPx(150));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.topMargin = topMarginAnchor;
            layoutParams.setMarginEnd(DimenUtils.dpToPx(12));

            anchorView.setLayoutParams(layoutParams);
            anchorView.setVisibility(View.VISIBLE);

            RelativeLayout anchorParent = (RelativeLayout) anchorView.getParent();

            // The background is 3 dp larger than the anchor on every side: width 106 = 100 + 2×3,
            // height 156 = 150 + 2×3, top margin 61 = 64 − 3, end margin 9 = 12 − 3.
            RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
                    DimenUtils.dpToPx(106), DimenUtils.dpToPx(156));
            bgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            bgParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            bgParams.topMargin = topMarginBg;
            bgParams.setMarginEnd(DimenUtils.dpToPx(9));

            if (vipBackground == null) {
                vipBackground = new ImageView(context);
                // The id is required because the icon's ALIGN_START rule refers to it.
                vipBackground.setId(R.id.vip_bg);
                vipBackground.setBackgroundResource(R.drawable.gradient_linear_ffd5a3_e08319_90);
                // Inserting at the anchor's own index places the background before the anchor in
                // child order, so it is drawn underneath.
                int index = anchorParent.indexOfChild(anchorView);
                anchorParent.addView(vipBackground, index, bgParams);
            } else {
                vipBackground.setLayoutParams(bgParams);
            }
            vipBackground.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                    DimenUtils.dpToPx(32), DimenUtils.dpToPx(24));
            // The icon lines up with the background's start edge. Its 40 dp top margin and 24 dp
            // height place it from 40 to 64 dp, so most of it sits above the background's 61 dp
            // top.
            logoParams.addRule(RelativeLayout.ALIGN_START, R.id.vip_bg);
            logoParams.topMargin = topMarginLogo;

            if (vipBadge == null) {
                vipBadge = new ImageView(context);
                vipBadge.setBackgroundResource(R.drawable.icon_vip_video);
                // The anchor's index is read again because adding the background shifted it. index
                // + 1 puts the icon right after the anchor, so it is drawn on top.
                int index = anchorParent.indexOfChild(anchorView);
                anchorParent.addView(vipBadge, index + 1, logoParams);
            } else {
                vipBadge.setLayoutParams(logoParams);
            }
            vipBadge.setVisibility(View.VISIBLE);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Passing true has the same effect as hide().
     */
    public void setHidden(boolean hidden) {
        ImageViewUtils.setVisibleOrGone(vipBadge, !hidden);
        ImageViewUtils.setVisibleOrGone(vipBackground, !hidden);
    }

    /**
     * Uses the plain top margins, without the status bar offset.
     */
    public boolean show(Context context) {
        return showBadges(context, false);
    }
}
