/*
 * Plays a gift animation from one Gift record inside this FrameLayout: an MP4 player when the
 * record has an MP4 URL and GiftManager reports isNew, otherwise Lottie for URLs ending in "json"
 * or SVGA for URLs ending in "svga". Each player view is created on first use and then reused, and
 * hideAllViews resets the Lottie and SVGA children before every show. The finishCallback field is
 * set at the start of each show call and read by every end and failure path when it fires. The MP4
 * path also registers this view as a lifecycle observer so the player is released when the owner
 * is destroyed.
 */
package com.renmeto.videochat.app.mvp.sendGift.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.mvp.sendGift.GiftManager;
import com.renmeto.videochat.app.mvp.sendGift.SendGiftPresenter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.util.DisplayUtils;

import java.net.MalformedURLException;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import videoplayer.PlayerDataSource;
import videoplayer.PlayerEventListener;

import svgamodel.SVGARect;
import videoinfo.VideoSizeInfo;
import svga.SVGACallback;
import svga.SVGAImageView;
import svga.SVGAVideoEntity;
import svga.SVGAParser;

// 播放礼物动画（Lottie、SVGA、MP4）
public class GiftDisplayView extends FrameLayout implements LifecycleEventObserver {
    private final Logger logger = LoggerFactory.getLogger(GiftDisplayView.class);

    /**
     * Each player view starts null and is created and added as a child the first time its format
     * is played.
     */
    SVGAImageView svgaView;
    LottieAnimationView lottieView;
    VideoPlayerView mp4View = null;

    AnimatorListenerAdapter lottieEndListener;
    SVGAParser.ParseCompletion svgaListener;
    /**
     * Null after showGift and the caller's listener after showGiftWithCallback; a later show call
     * replaces it, so an animation still running reports to whichever listener is current when it
     * ends.
     */
    private SendGiftPresenter.FinishListener finishCallback ;

    public GiftDisplayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the SVGA view screen-wide and sets its height from the animation's aspect ratio, e.g.
     * a 750x1500 animation on a 1080-pixel-wide screen gives 1080 * 2.0 = 2160 pixels. A zero or
     * negative dimension leaves the layout unchanged.
     */
    private void adjustHeightByRatio(SVGAVideoEntity videoItem, SVGAImageView svgaView) {
        if (videoItem==null||svgaView==null){
            return;
        }
        SVGARect videoSize = videoItem.getVideoSize(); //获取到礼物视频的实际尺寸
        double videoHeight = videoSize.getHeight();
        double videoWidth = videoSize.getWidth();
        if (videoHeight>0&&videoWidth>0){
            double ratio_heightDivWidth = videoHeight/videoWidth;
            int targetWidth = DisplayUtils.getScreenWidth();
            int targetHeight =(int)(targetWidth*ratio_heightDivWidth);     // 按比例获取设配后的实际尺寸
            svgaView.getLayoutParams().height =  targetHeight;
            svgaView.requestLayout();
        }
    }
    /**
     * The MP4 view is not hidden here; only the container, Lottie and SVGA children are set to
     * GONE.
     */
    private void hideAllViews(){
        setVisibility(GONE);
        if (lottieView!=null){
            lottieView.setVisibility(GONE);
        }
        if (svgaView!=null){
            svgaView.setVisibility(GONE);
        }
    }
    private LottieAnimationView getLottieAnimationView(){
        if (lottieView==null){
            lottieView = new LottieAnimationView(getContext());
            lottieView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(lottieView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        }
        return lottieView;
    }
    private SVGAImageView getSVGAImageView(){
        if (svgaView==null){
            svgaView = new SVGAImageView(getContext());
            svgaView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
            // One loop, so onFinished fires after a single playback.
            svgaView.setLoops(1);
            svgaView.setScaleType(ImageView.ScaleType.FIT_XY);
            // This callback only hides the views; playSvga installs its own callback on every
            // successful decode so that the finish listener is reported instead.
            svgaView.setCallback(new SVGACallback() {
                @Override public void onFinished() {
                    setVisibility(GONE);svgaView.setVisibility(GONE);
                }
                @Override public void onStep(int i, double v) {}
                @Override public void onRepeat() {}
            });
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Bottom gravity matters once adjustHeightByRatio makes the view shorter than the
            // container, pinning the animation to the bottom edge.
            params.gravity = Gravity.BOTTOM;
            addView(svgaView,  params);
        }
        return svgaView;
    }
    private void playLottie(String dynamic_url) {
        LottieAnimationView lottieView = getLottieAnimationView();
        // Built once and reused; it captures the same Lottie instance each time because
        // getLottieAnimationView returns the cached field.
        if (lottieEndListener==null){
            lottieEndListener = new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    setVisibility(GONE);lottieView.setVisibility(GONE);
                    if (finishCallback!=null){ finishCallback.onFinish();}
                }
                @Override public void onAnimationStart(Animator animation) {}
            };
        }
        // Stops and rewinds whatever the previous gift left so the new animation starts from its
        // first frame.
        lottieView.cancelAnimation();
        lottieView.setProgress(0);
        // A download that fails hides the view and finishes like the end of the animation.
        lottieView.setFailureListener(result -> {
            setVisibility(GONE);lottieView.setVisibility(GONE);
            if (finishCallback!=null){ finishCallback.onFinish();}
        });
        lottieView.setAnimationFromUrl(dynamic_url);
        // Removing before adding keeps a single registration of the shared listener across
        // repeated plays, so onFinish is not called twice per animation.
        lottieView.removeAnimatorListener(lottieEndListener);
        lottieView.addAnimatorListener(lottieEndListener);
        setVisibility(VISIBLE); lottieView.setVisibility(VISIBLE);
        lottieView.playAnimation();
    }

    private void playMp4(String mp4Url,LifecycleOwner owner) {
        if (mp4View==null){
            // The owner is only needed to build the player the first time; without one, nothing
            // plays and the finish listener is called at once.
            if (owner==null) {
                if (finishCallback!=null){ finishCallback.onFinish();}
                return;
            }
            // Registered once, together with the player's creation, so onStateChanged can release
            // it on ON_DESTROY.
            owner.getLifecycle().addObserver(this);
            mp4View = new VideoPlayerView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.BOTTOM;
            addView(mp4View,  params);
            mp4View.setup(getContext(), owner, new PlayerDataSource() {
                @Override
                public void onEnd() {
                    logger.info("endAction");
                    // The MP4 end reports completion but does not hide this container.
                    if (finishCallback!=null){ finishCallback.onFinish();}
                }
                @Override
                public void onStart() {
                    logger.info("startAction");
                }
                @Override
                public void onVideoSizeChanged(int videoWidth, int videoHeight, @NonNull VideoSizeInfo videoSizeInfo) {
                    logger.info("onVideoSizeChanged:"+videoSizeInfo);
                }
            }, new PlayerEventListener() {
                @Override
                public void onMonitor(boolean monitor, @NonNull String playType, int what, int extra, @NonNull String errorInfo) {
                    logger.info("monitor:"+monitor+"  S:"+playType+"  s1:"+errorInfo);
                }
            });
            mp4View.prepare();
        }
        // The player is built before this check, so a null URL still leaves an initialised player
        // for later calls.
        if (mp4Url==null){
            if (finishCallback!=null){ finishCallback.onFinish();}
            return;
        }
        mp4View.play(mp4Url);
        setVisibility(VISIBLE);
    }

    private void playSvga(String dynamic_url) {
        SVGAImageView view = getSVGAImageView();
        if (svgaListener ==null){
            // Created once; it captures the SVGA view, which is the same cached instance on every
            // call.
            svgaListener = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    setVisibility(VISIBLE); view.setVisibility(VISIBLE);
                    // Passing true stops any animation still running from an earlier gift before
                    // the new item is set.
                    view.stopAnimation(true);
                    adjustHeightByRatio(videoItem,view);    //若不调用该代码则按传统方式拉伸礼物影音
                    view.requestLayout();
                    view.setVideoItem(videoItem);
                    // Set on every decode, this callback reports completion to the current finish
                    // listener rather than hiding the views as the creation-time callback does.
                    view.setCallback(new SVGACallback() {
                        @Override
                        public void onFinished() {
                            if (finishCallback!=null){ finishCallback.onFinish();}
                        }
                        @Override public void onStep(int i, double v) {}
                        @Override public void onRepeat() {}
                    });
                    view.startAnimation();
                }
                @Override
                public void onError() {
                    // A decode error hides the views and reports completion, so a caller waiting
                    // on the listener is not left hanging.
                    setVisibility(GONE); view.setVisibility(GONE);
                    if (finishCallback!=null){ finishCallback.onFinish();}
                }
            };
        }

        // On a malformed URL the exception is printed and the listener's error path runs.
        try {
            SVGAParser.Companion.shareParser().decodeFromURL(new URL(dynamic_url), svgaListener);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            svgaListener.onError();
        }
    }
    //只给用户看，不需要回调
    public void showGift(AppConfigInformation.Gift modal, LifecycleOwner owner) {
        // Clearing the listener first means any animation still playing from an earlier
        // showGiftWithCallback call will no longer report to that caller.
        this.finishCallback = null;
        // The Lottie URL is required even when the MP4 path is taken.
        if (modal == null||TextUtils.isEmpty(modal.getLottie())) {
            return;
        }
        hideAllViews();
        String dynamic_url = modal.getLottie();
        String mp4Url = modal.getMp4();
        logger.debug(mp4Url);
        // The MP4 path needs both a non-empty MP4 URL and isNew; otherwise the Lottie URL's suffix
        // picks the player, and a URL ending in neither "json" nor "svga" starts none.
        if (!TextUtils.isEmpty(mp4Url)&&GiftManager.getInstance().isNew()){
            playMp4(mp4Url,owner);
        } else {
            if (dynamic_url.endsWith("json")){
                playLottie(dynamic_url);
            }else if (dynamic_url.endsWith("svga")){
                playSvga(dynamic_url);
            }
        }
    }
    //提供回调，播放完成回调
    public void showGiftWithCallback(AppConfigInformation.Gift modal, LifecycleOwner owner,SendGiftPresenter.FinishListener callback) {
        this.finishCallback = callback;
        if (modal == null||TextUtils.isEmpty(modal.getLottie())) {
            // A missing gift or Lottie URL reports completion immediately so the caller can move
            // on.
            if (finishCallback!=null){ finishCallback.onFinish();}
            return;
        }
        hideAllViews();
        String dynamic_url = modal.getLottie();
        String mp4Url = modal.getMp4();
        logger.debug(mp4Url);
        if (!TextUtils.isEmpty(mp4Url)&&GiftManager.getInstance().isNew()){
            playMp4(mp4Url,owner);
        } else {
            if (dynamic_url.endsWith("json")){
                playLottie(dynamic_url);
            }else if (dynamic_url.endsWith("svga")){
                playSvga(dynamic_url);
            }
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        try {
        logger.debug(" onStateChanged  "+event);
        // Only ON_DESTROY acts; other events are just logged, and any exception from release is
        // sent to Crashlytics instead of propagating.
        if (Lifecycle.Event.ON_DESTROY == event) {
            if (mp4View!=null){mp4View.release();}
        }
        } catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
