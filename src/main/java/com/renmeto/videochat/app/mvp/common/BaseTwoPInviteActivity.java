/*
 * Base activity that nests each subclass layout inside a shared frame and shows transient
 * notification bars. Top bars are inserted first in topBarContainer and, given a positive
 * duration, slide out on a timer; bars shown with a positive key are tracked so dismissTopBar can
 * end them early. Bottom bars slide in from the right and leave by timer, tap or rightward swipe.
 * Each timer is a Runnable on one Handler, kept in the bar's tag for cancelling. onCreate must run
 * first, since it sets the frame, containers and handler.
 */
package com.renmeto.videochat.app.mvp.common;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import anim.SimpleAnimationListener;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import app.callback.FetchCallback;

import app.chat3.ConversationManager;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.AppConstants;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.mvp.log.LogActivity;
import com.renmeto.videochat.app.mvp.webview.WebLauncher;
import com.renmeto.videochat.app.view.AppTopBarContainer;
import com.renmeto.videochat.lite.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.config4.BooleanConstants;

import event.GenericMessageEvent;

import java.util.HashSet;
import java.util.Set;

import app.match.InAppNotificationManager;

import com.bumptech.glide.request.RequestOptions;

import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.store.StoreTip;

import app.util.DeepLinkHelper;
import app.util.DimenUtils;
import app.util.DisplayUtils;
import app.util.Navigator;
import app.util.ResourceUtils;
import app.util.StatisticUtils;
import app.util.StatusBarUtils;
import app.util.StoreLauncher;

public class BaseTwoPInviteActivity extends BaseActivity {
    private static final Logger LOG = LoggerFactory.getLogger(BaseTwoPInviteActivity.class);

    /**
     * Filled in onCreate and used as the top offset of topBarContainer.
     */
    protected int statusBarHeight;
    private AppTopBarContainer topBarContainer;


    private LinearLayout bottomBarContainer;
    public ImageView logView;

    /**
     * Maps each key to its bar view for top bars shown through showTopBar with a positive key; an
     * entry is dropped when that bar's timed slide-out ends.
     */
    private SparseArray<View> topBarViews = new SparseArray<>();
    /**
     * Collects every key passed to dismissTopBar.
     */
    private Set<Integer> dismissedKeys = new HashSet<>();

    /**
     * Created in onCreate; it runs all bar hide timers and is cleared in onDestroy.
     */
    private Handler handler;

    /**
     * Swipe state lives on the activity, so every bottom bar shares it; ACTION_DOWN resets it for
     * each new gesture.
     */
    private float touchStartX;
    private boolean isSwiping;

    /**
     * Callbacks for a bottom notification bar: one for a swipe dismissal and one for a tap.
     */
    public interface BarActionListener {

        boolean onSwipeDismissed();

        void onBarClicked();
    }

    private void setupLayoutTransition() {
        LayoutTransition lt = new LayoutTransition();
        // A null DISAPPEARING animator means a removed bar gets no extra disappearing animation on
        // top of the fade or slide it has already run.
        lt.setAnimator(LayoutTransition.DISAPPEARING, null);
        bottomBarContainer.setLayoutTransition(lt);
    }

    private void openLog(View view) {
        Tracker.onClick(view);
        Intent intent = new Intent(this, LogActivity.class);
        startActivity(intent);
    }

    /**
     * Cancels the keyed bar's timer and runs its Runnable right away, so the slide-out, removal
     * and topBarViews cleanup still happen. A bar without a timer is hidden at once.
     */
    public void dismissTopBar(int key) {
        // The key is recorded even when no bar is registered under it.
        dismissedKeys.add(key);
        View topBar = topBarViews.get(key);
        if (topBar != null) {
            if (topBar.getTag() instanceof Runnable) {
                handler.removeCallbacks((Runnable) topBar.getTag());
                ((Runnable) topBar.getTag()).run();
            } else {
                // GONE leaves the view in the container and in topBarViews.
                topBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the super version because this class overrides setContentView to fill the stub,
        // which exists only after this base layout is set.
        super.setContentView(R.layout.activity_base_call);
        statusBarHeight = DimenUtils.c(this);
        topBarContainer = findViewOf(R.id.ll_top_bar_container);
        offsetTopMargin(topBarContainer, statusBarHeight);
        bottomBarContainer = findViewOf(R.id.ll_receive_gift_ask_container);

        logView = findViewById(R.id.iv_log_base_call_activity);
        logView.setOnClickListener(this::openLog);

        // The log icon's starting visibility comes from a fixed constant.
        setLogVisible(BooleanConstants.DEFAULT_VALUE);

        // Created on the thread running onCreate, so posted hide timers run on that thread.
        handler = new Handler();
        setupLayoutTransition();
    }

    @Override
    protected void onPause() {
        // The in-app notification manager holds this activity only between onResume and onPause.
        InAppNotificationManager.getInstance().setActivity(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        InAppNotificationManager.getInstance().setActivity(this);
        super.onResume();
    }

    public void setLogVisible(boolean logVisible) {
        if (logVisible) {
            logView.setVisibility(View.VISIBLE);
        } else {
            logView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A failure while saving state is reported to Crashlytics instead of crashing the app; the
        // bundle may then be incomplete.
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws when the same subscriber registers twice, so registration is guarded
        // here and undone in onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Shows a bar in the bottom container. The container's bottom margin is applied before the
     * null check, so it changes even when no bar is shown.
     */
    public void showNotificationBar(final String iconUrl, final String text, int displayDuration,
                                    final BarActionListener listener, int bottomMarginDp) {

        StatusBarUtils.setBottomMargin(bottomBarContainer, DimenUtils.a(bottomMarginDp));
        if (iconUrl == null || text == null) {
            return;
        }
        final View barView = getLayoutInflater().inflate(R.layout.common_notification_bottom_right_bar, null, false);
        ImageView icon = barView.findViewById(R.id.iv_common_top_bar_icon);
        // avatar
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .dontAnimate();
        Glide.with(this)
                .load(iconUrl)
                .apply(options)
                .into(icon);
        TextView textView = barView.findViewById(R.id.tv_common_top_bar_text);
        textView.setText(text);

        if (barView.getParent() != null) {
            ViewGroup parent = (ViewGroup) barView.getParent();
            parent.removeView(barView);
            if (barView.getTag() != null) {
                handler.removeCallbacks((Runnable) barView.getTag());
            }
        }

        // Bars are appended, so a newer bottom bar follows older ones in the container.
        if (barView.getParent() == null) {
            if (barView.getLayoutParams() == null) {
                bottomBarContainer.addView(barView);
            } else {
                bottomBarContainer.addView(barView, barView.getLayoutParams());
            }
        } else {
            FirebaseCrashlytics.getInstance().log(Log.getStackTraceString(new Throwable()));
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("top bar view already have parent"));
            return;
        }

        barView.startAnimation(AnimationUtils.loadAnimation(CCApplication.getInstance(), R.anim.slide_in_from_right));

        // Only a positive duration adds the tap, the swipe and the timed slide-out; otherwise the
        // bar stays until something removes it.
        if (displayDuration > 0) {
            final Runnable r = () -> hideBottomBar(barView);
            barView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // listener is used without a null check, so callers that show a timed bar must
                    // pass one.
                    listener.onBarClicked();
                    hideBottomWithFade(barView);
                }
            });
            barView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchStartX = event.getX();
                            isSwiping = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float deltaX = event.getX() - touchStartX;
                            // Only rightward moves count. Example: at 320 dpi getDensityDp gives
                            // 96, so a swipe starts once the finger moves more than 32 px right of
                            // where it went down.
                            if (deltaX > (float) getDensityDp(DisplayUtils.getDensityDpi()) / 3) {
                                isSwiping = true;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (isSwiping) {
                                hideBottomWithTranslate(barView);
                                listener.onSwipeDismissed();
                            }
                            // isSwiping is kept until the next ACTION_DOWN.
                            touchStartX = 0;
                            break;
                    }
                    // Once a swipe is detected, returning true consumes the events, so the
                    // ACTION_UP that ends a swipe does not also fire the click listener; a plain
                    // tap returns false and clicks normally.
                    return isSwiping;
                }
            });

            barView.setTag(r);
            handler.postDelayed(r, displayDuration);
        }

    }

    /**
     * Maps a density in dpi to a distance in pixels: 160 dpi gives 48, 240 gives 72, and anything
     * above 320 gives 108.
     */
    private int getDensityDp(int densityDpi) {
        if (densityDpi <= 120) { // ldpi
            return 18 * 2;
        } else if (densityDpi <= DisplayMetrics.DENSITY_DEFAULT) { // mdpi
            return 24 * 2;
        } else if (densityDpi <= DisplayMetrics.DENSITY_HIGH) { // hdpi
            return 36 * 2;
        } else if (densityDpi <= DisplayMetrics.DENSITY_XHIGH) { // xhdpi
            return 48 * 2;
        } else { // xxhdpi
            return 54 * 2;
        }
    }

    public View showCommonTopBar(int iconResId, CharSequence text, int displayDuration) {
        Activity cur = CCApplication.getInstance().getCurrentActivity();
        LOG.debug("showCommonTopBar current:{}, this:{}", cur, this);

        // Shows only when this activity is the application's current one, except for the
        // payment-failed text, which shows from any activity.
        if (!equals(cur) && !text.equals(ResourceUtils.getStringById(R.string.payment_failed))) {
            return null;
        }

        final View barView = getLayoutInflater().inflate(R.layout.common_notification_top_bar, null, false);
        // A positive resource id sets and shows the icon; otherwise the icon keeps its state from
        // the layout.
        if (iconResId > 0) {
            ImageView icon = barView.findViewById(R.id.iv_common_top_bar_icon);
            icon.setImageResource(iconResId);
            barView.findViewById(R.id.iv_common_top_bar_icon).setVisibility(View.VISIBLE);
        }
        TextView textView = barView.findViewById(R.id.tv_common_top_bar_text);
        textView.setText(text);

        return addTopBarView(barView, displayDuration);
    }

    /**
     * Same as showCommonTopBar but with no check on the current activity, which is only logged.
     */
    public View showCommonTopBarWithoutCurrent(int iconResId, String text, int displayDuration) {
        Activity cur = CCApplication.getInstance().getCurrentActivity();
        LOG.debug("showCommonTopBarWithoutCurrent current:{}, this:{}", cur, this);

        final View barView = getLayoutInflater().inflate(R.layout.common_notification_top_bar, null, false);
        if (iconResId > 0) {
            ImageView icon = barView.findViewById(R.id.iv_common_top_bar_icon);
            icon.setImageResource(iconResId);
            barView.findViewById(R.id.iv_common_top_bar_icon).setVisibility(View.VISIBLE);
        }
        TextView textView = barView.findViewById(R.id.tv_common_top_bar_text);
        textView.setText(text);

        return addTopBarView(barView, displayDuration);
    }

    /**
     * Shows an online-presence tip for a fixed 3000 ms. The tip is not keyed, so dismissTopBar
     * cannot reach it.
     */
    public View showOnlineTipTopBar(final long uid, String uname, String icon, String text) {
        Activity cur = CCApplication.getInstance().getCurrentActivity();
        LOG.debug("showCommonTopBarWithoutCurrent current:{}, this:{}", cur, this);

        final View barView = getLayoutInflater().inflate(R.layout.notification_online_tip_top_bar, null, false);
        ImageView ivIcon = barView.findViewById(R.id.iv_icon);

        // avatar
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .dontAnimate();
        Glide.with(this)
                .load(icon)
                .apply(options)
                .into(ivIcon);
        // A show event is reported each time the tip appears.
        StatisticUtils.create("ONLINE_REMIND_SHOW").putParam("with_uid", uid + "").reportAll();

        barView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Tapping does nothing when this user's id matches the manager's chat user id.
                if (uid == InAppNotificationManager.getInstance().getChatUserId()) {
                    return;
                }

                if (Navigator.isActivityInvalid(BaseTwoPInviteActivity.this)) {
                    return;
                }
                StatisticUtils.create("ONLINE_REMIND_CLICK").putParam("with_uid", uid + "").reportAll();

                // Loads the conversation and opens the chat on success; an error is ignored and
                // the tip leaves with its timer.
                ConversationManager.getInstance().loadConversationByUid(uid, new FetchCallback<CombinedConversationWrapper>() {
                    @Override
                    public void onFetched(CombinedConversationWrapper retData) {
                        Navigator.openChat(BaseTwoPInviteActivity.this, retData);
                    }

                    @Override
                    public void onError(String tips) {
                    }
                });
            }
        });
        TextView tvUserName = barView.findViewById(R.id.tv_user_name);
        tvUserName.setText(uname);

        TextView tvContent = barView.findViewById(R.id.tv_content);
        tvContent.setText(text);

        return addTopBarView(barView, 3000);
    }

    /**
     * Inserts the bar at index 0, so the newest top bar sits first, then slides it in. A view
     * already attached is detached first and its old timer cancelled, so showing the same view
     * again restarts its timer rather than adding a second one.
     */
    public View addTopBarView(final View barView, int displayDuration) {

        if (barView.getParent() != null) {
            ViewGroup parent = (ViewGroup) barView.getParent();
            parent.removeView(barView);
            if (barView.getTag() != null) {
                handler.removeCallbacks((Runnable) barView.getTag());
            }
        }

        if (barView.getParent() == null) {
            if (barView.getLayoutParams() == null) {
                topBarContainer.addView(barView, 0);
            } else {
                topBarContainer.addView(barView, 0, barView.getLayoutParams());
            }
        } else {
            FirebaseCrashlytics.getInstance().log(Log.getStackTraceString(new Throwable()));
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("top bar view already have parent"));
            return barView;
        }

        barView.startAnimation(AnimationUtils.loadAnimation(CCApplication.getInstance(), R.anim.slide_in_from_top_400_overshot));

        if (displayDuration > 0) {
            // Slides the bar out, then removes it from the container and from topBarViews; key 4
            // also clears the in-app message.
            final Runnable r = new Runnable() {
                @Override
                public void run() {
                    Animation a = AnimationUtils.loadAnimation(CCApplication.getInstance(), R.anim.slide_out_to_top_300);
                    a.setAnimationListener(new SimpleAnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation a) {
                            if (topBarContainer != null) topBarContainer.removeView(barView);

                            // SparseArray.indexOfValue compares by identity. A bar that is not
                            // tracked stops here, after it has been removed from the container.
                            int indexOfValue = topBarViews.indexOfValue(barView);
                            if (indexOfValue == -1) return;
                            int key = topBarViews.keyAt(indexOfValue);

                            if (key == 4) {
                                InAppNotificationManager.getInstance().clearInAppMessage();
                            }

                            topBarViews.remove(key);
                        }
                    });
                    barView.startAnimation(a);
                }
            };
            // The tag holds the Runnable so that dismissTopBar and a later re-add can cancel or
            // run it.
            barView.setTag(r);
            handler.postDelayed(r, displayDuration);
        }

        return barView;
    }

    public View showTopBar(final View topBar, int key, int displayDuration) {
        Activity cur = CCApplication.getInstance().getCurrentActivity();
        LOG.debug("showTopBar current:{}, this:{}, key:{}", cur, this, key);

        // Key 2 shows from any activity; other keys need this activity to be the current one.
        if (key != 2 && !equals(cur)) {
            return null;
        }

        // Bars with a key of 0 or less are shown but not tracked, so dismissTopBar cannot reach
        // them.
        if (key > 0) {
            topBarViews.put(key, topBar);
        }

        return addTopBarView(topBar, displayDuration);
    }

    private void hideBottomBar(final View barView) {
        hideBottomWithTranslate(barView);
    }

    public boolean isTopBarEmpty() {
        // Also false when the container is null, so a missing container does not count as empty.
        return topBarContainer != null && topBarContainer.getChildCount() == 0;
    }

    /**
     * Tries each route in turn. An invalid activity or empty link does nothing, then
     * DeepLinkHelper gets the link, then links outside the two app schemes go to the web, and the
     * rest need an exact match. An app link with extra text, such as a query string, matches no
     * case and is dropped.
     */
    public void handleDeepLink(String deepLink) {
        LOG.debug("switchToLocal : link - {}", deepLink);
        if (Navigator.isActivityInvalid(this)) return;
        if (TextUtils.isEmpty(deepLink)) return;

        if (DeepLinkHelper.INSTANCE.handleDeepLink(deepLink)) return;

        if (!deepLink.startsWith("renmeto://") && !deepLink.startsWith("camsealite://")) {
            WebLauncher.open(deepLink);
        } else {
            switch (deepLink) {
                case "renmeto://match":
                case "camsealite://match": {
                    Navigator.openMainAutoStart(this, "GO_TO_VIDEO", true);
                }
                break;
                case "renmeto://store":
                case "camsealite://store": {
                    new StoreLauncher.Builder()
                            .setStoreChannel(AppConstants.ChatActionListener.homepage_pendant)
                            .setStoreTip(StoreTip.common)
                            .setFg(false)
                            .setBackendStoreSource("store_push")
                            .setRechargeReason("recharge")
                            .build()
                            .launch(this);

                }
                break;
                case "renmeto://store/vip":
                case "camsealite://store/vip": {
                    Navigator.openVipStoreNormal(this, false, "", "vip_push");
                }
                break;
            }
        }
    }

    /**
     * 渐隐消失
     */
    public void hideBottomWithFade(final View target) {
        // Does nothing when the bottom container is null, leaving the view in place.
        if (bottomBarContainer != null) {
            Animation a = AnimationUtils.loadAnimation(CCApplication.getInstance(), R.anim.fade_out);
            target.startAnimation(a);
            // The listener is set after startAnimation, which still works because the animation
            // runs on later frames.
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal is posted so it runs after the animation callback returns rather
                    // than inside it.
                    bottomBarContainer.post(() -> removeFromBottomBar(target));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private void removeFromBottomBar(View view) {
        bottomBarContainer.removeView(view);
        // Clearing the tag drops the bar's reference to its hide Runnable.
        view.setTag(null);

    }

    /**
     * 滑动消失
     */
    public void hideBottomWithTranslate(final View target) {
        // Same flow as the fade, but the bar slides out to the right.
        if (bottomBarContainer != null) {
            Animation a = AnimationUtils.loadAnimation(CCApplication.getInstance(), R.anim.slide_out_to_right_300);
            target.startAnimation(a);
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bottomBarContainer.post(() -> removeFromBottomBar(target));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflating replaces the stub, so a second call finds no stub; the activity takes only one
        // content layout.
        ViewStub layoutStub = findViewOf(R.id.view_stub_base_call_activity);
        layoutStub.setLayoutResource(layoutResID);
        layoutStub.inflate();
    }

    @Override
    public void setContentView(View view) {
        ViewStub layoutStub = findViewOf(R.id.view_stub_base_call_activity);
        // Puts the view where the stub was, using the stub's layout params if it has any. Once the
        // stub is gone, this does nothing.
        if (layoutStub.getParent() != null) {
            ViewGroup parent = (ViewGroup) layoutStub.getParent();
            int index = parent.indexOfChild(layoutStub);
            parent.removeViewInLayout(layoutStub);
            ViewGroup.LayoutParams layoutParams = layoutStub.getLayoutParams();
            if (layoutParams != null) {
                parent.addView(view, index, layoutParams);
            } else {
                parent.addView(view, index);
            }
        }
    }

    /**
     * Generic findViewById, so callers get the view type from the assignment.
     */
    public <V extends View> V findViewOf(int id) {
        return findViewById(id);
    }

    @Override
    protected void onDestroy() {
        // Drops every pending bar timer so no hide Runnable runs after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadProfilePictureResult(GenericMessageEvent event) {
    }
}
