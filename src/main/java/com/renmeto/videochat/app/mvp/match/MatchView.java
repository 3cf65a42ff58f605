/*
 * Draws two overlapping circular avatars with a VIP badge, for match screens, and animates them
 * in, apart and out. The constructor inflates the layout and sizes both avatars from optional XML
 * attributes. loadAvatars fills the images through Glide and showAvatars reveals the view. The
 * exit and spread animations start from the views' current translation or from zero and move the
 * avatars by a fifth of the left avatar's width times two. Sizes and offsets come from getWidth,
 * so the animations need the view to be laid out first.
 */
package com.renmeto.videochat.app.mvp.match;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.renmeto.videochat.lite.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.DimenUtils;

import com.bumptech.glide.request.RequestOptions;

import prime.PrimeManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class MatchView extends FrameLayout {

    /**
     * The white ring drawn around both avatars.
     */
    public final int borderWidth = DimenUtils.dpToPx(2.0f);
    private CircleImageView leftAvatar, rightAvatar;
    private ImageView vipTag;
    /**
     * Starts at 0, is replaced by the 110 dp default in initViews, and can then be overridden by
     * mv_avatarSize.
     */
    private int avatarSize = 0;
    private int avatarBottomMargin = 0;

    public MatchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    private void initViews(@Nullable AttributeSet attrs) {
        // Inflating with attachToRoot true places the layout's children directly under this
        // FrameLayout before findViewById runs.
        LayoutInflater.from(getContext()).inflate(R.layout.match_avatars_layout, this, true);

        leftAvatar = findViewById(R.id.iv_left);
        rightAvatar = findViewById(R.id.iv_right);
        vipTag = findViewById(R.id.vip_tag);

        leftAvatar.setBorderWidth(borderWidth);
        leftAvatar.setBorderColor(Color.WHITE);

        rightAvatar.setBorderWidth(borderWidth);
        rightAvatar.setBorderColor(Color.WHITE);

        avatarSize = DimenUtils.dpToPx(110);

        // Attributes are read only when the view is inflated from XML. Values that are absent keep
        // the defaults: 110 dp for the size and 0 for the bottom margin.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.renmeto.videochat.lite.R.styleable.MatchView);
            avatarSize = typedArray.getDimensionPixelSize(R.styleable.MatchView_mv_avatarSize, avatarSize);
            avatarBottomMargin = typedArray.getDimensionPixelSize(R.styleable.MatchView_mv_avatarBottomMargin, avatarBottomMargin);
            // The TypedArray is recycled once the two values have been read.
            typedArray.recycle();
        }

        LayoutParams layoutParamsLeft = (LayoutParams)leftAvatar.getLayoutParams();
        // Both avatars are made square at avatarSize. Only the bottom margin is replaced, and the
        // left, top and right margins from the layout are kept.
        layoutParamsLeft.width = layoutParamsLeft.height = avatarSize;
        layoutParamsLeft.setMargins(layoutParamsLeft.leftMargin, layoutParamsLeft.topMargin,
                        layoutParamsLeft.rightMargin,
                        avatarBottomMargin);

        leftAvatar.setLayoutParams(layoutParamsLeft);

        LayoutParams layoutParamsRight = (LayoutParams)rightAvatar.getLayoutParams();
        layoutParamsRight.width = layoutParamsRight.height = avatarSize;
        layoutParamsRight.setMargins(layoutParamsRight.leftMargin, layoutParamsRight.topMargin,
                layoutParamsRight.rightMargin,
                avatarBottomMargin);

        rightAvatar.setLayoutParams(layoutParamsRight);
    }

    /**
     * Clears translation and rotation left by an earlier exit or spread animation, so each reveal
     * starts from the laid-out position.
     */
    public void resetAvatarState() {
        leftAvatar.setTranslationX(0f);
        leftAvatar.setTranslationY(0f);
        leftAvatar.setRotation(0f);

        vipTag.setTranslationX(0f);
        vipTag.setTranslationY(0f);
        vipTag.setRotation(0f);

        rightAvatar.setTranslationX(0f);
        rightAvatar.setTranslationY(0f);
        rightAvatar.setRotation(0f);
    }

    public void loadAvatars(String leftUrl, String rightUrl) {
        // The badge background follows prime status each time images are loaded. Non-prime users
        // get a transparent color instead of the badge drawable.
        vipTag.setBackgroundResource(PrimeManager.getInstance().isPrime() ? R.drawable.icon_vip_me_top : R.color.transparent);

        // One options object serves both avatars: circle-cropped, cached on disk, shown with the
        // default avatar while loading and on failure, and set without Glide's fade.
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_default_avatr)
                .error(R.drawable.ic_default_avatr)
                .dontAnimate();
        // Any exception thrown while starting the loads is sent to Crashlytics instead of reaching
        // the caller, which can leave one or both avatars unloaded.
        try {
            Glide.with(getContext()).load(leftUrl)
                    .apply(options).into(leftAvatar);
            Glide.with(getContext()).load(rightUrl)
                    .apply(options).into(rightAvatar);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void showAvatars(boolean animate) {
        // Visibility is decided again here, because loadAvatars sets only the badge background.
        vipTag.setVisibility(PrimeManager.getInstance().isPrime() ? VISIBLE : GONE);
        resetAvatarState();
        setVisibility(VISIBLE);

        // When animating, the left avatar grows from half size and both fade in over 400 ms. If
        // getWidth returns 330, the left avatar slides from dpToPx(20) to -132 and the right one
        // from 330 to 132.
        if (animate) {
            ObjectAnimator scaleXLeft = ObjectAnimator.ofFloat(leftAvatar, View.SCALE_X, 0.5f, 1f);
            ObjectAnimator scaleYLeft = ObjectAnimator.ofFloat(leftAvatar, View.SCALE_Y, 0.5f, 1f);
            ObjectAnimator translationXLeft= ObjectAnimator.ofFloat(leftAvatar, View.TRANSLATION_X, DimenUtils.dpToPx(20), -leftAvatar.getWidth() / 2.5f);
            ObjectAnimator translationXRight= ObjectAnimator.ofFloat(rightAvatar, View.TRANSLATION_X, rightAvatar.getWidth(), rightAvatar.getWidth() / 2.5f);

            // With three values, the fade reaches full opacity halfway through, then holds for the
            // second 200 ms.
            ObjectAnimator leftAlphaAnim = ObjectAnimator.ofFloat(leftAvatar, View.ALPHA, 0f, 1f, 1f);
            ObjectAnimator rightAlphaAnim = ObjectAnimator.ofFloat(rightAvatar, View.ALPHA, 0f, 1f, 1f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleXLeft, scaleYLeft, translationXLeft, translationXRight, leftAlphaAnim, rightAlphaAnim);
            animatorSet.setDuration(400);
            animatorSet.start();
        } else {
            // Without animation, the avatars jump straight to the final spread. This uses
            // getWidth, so before layout both offsets are 0.
            leftAvatar.setTranslationX(-leftAvatar.getWidth() / 2.5f);
            rightAvatar.setTranslationX(leftAvatar.getWidth() / 2.5f);
        }
        // Restores full opacity on the whole view, since a caller may have faded it.
        setAlpha(1f);
    }

    /**
     * Moves each avatar outward from its current translation over 300 ms. The left avatar and the
     * badge tilt to -30 degrees and the right avatar to 30.
     */
    public void playExitAnimation() {
        //  left avatar
        ObjectAnimator translationXLeft = ObjectAnimator.ofFloat(leftAvatar, View.TRANSLATION_X, leftAvatar.getTranslationX(), -leftAvatar.getWidth() / 2.5f);
        // Rotation always starts from 0, not from the current angle.
        ObjectAnimator rotationLeft = ObjectAnimator.ofFloat(leftAvatar, View.ROTATION, 0, -30f);
        //  vip tag
        ObjectAnimator translationXRightTag = ObjectAnimator.ofFloat(vipTag, View.TRANSLATION_X, vipTag.getTranslationX(), -vipTag.getWidth() / 2.5f);
        ObjectAnimator rotationRightTag = ObjectAnimator.ofFloat(vipTag, View.ROTATION, 0, -30f);
        //  right avatar
        ObjectAnimator translationXRight = ObjectAnimator.ofFloat(rightAvatar, View.TRANSLATION_X, rightAvatar.getTranslationX(), rightAvatar.getWidth() / 2.5f);
        ObjectAnimator rotationRight = ObjectAnimator.ofFloat(rightAvatar, View.ROTATION, 0, 30f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationXLeft, translationXRight, rotationLeft, rotationRight, translationXRightTag, rotationRightTag);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    public void playSpreadAnimation() {
        // Each piece moves out by width / 2.5. For the avatars this is the same distance
        // showAvatars uses.
        float spreadDistance = leftAvatar.getWidth() / 2.5f;
        float spreadDistanceTags = vipTag.getWidth() / 2.5f;
        // The middle keyframe stops 10 dp short, then finishes at the full distance. If the width
        // is 330 and dpToPx(10) returns 30, the left avatar goes 0, then -102, then -132.
        float spreadForward = spreadDistance - DimenUtils.dpToPx(10);
        float spreadForwardTags = spreadDistanceTags - DimenUtils.dpToPx(10);

        ObjectAnimator leftAvatarAnimator = ObjectAnimator.ofFloat(leftAvatar, View.TRANSLATION_X, 0f, -spreadForward, -spreadDistance);
        ObjectAnimator rightAvatarAnimator = ObjectAnimator.ofFloat(rightAvatar, View.TRANSLATION_X, 0f, spreadForward, spreadDistance);
        // The badge moves left in step with the left avatar, scaled to its own width.
        ObjectAnimator vipTagAnimator = ObjectAnimator.ofFloat(vipTag, View.TRANSLATION_X, 0f, -spreadForwardTags, -spreadDistanceTags);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        // DecelerateInterpolator slows each motion as it nears its final offset.
        set.setInterpolator(new DecelerateInterpolator());
        set.playTogether(leftAvatarAnimator, rightAvatarAnimator, vipTagAnimator);
        set.start();
    }
}
