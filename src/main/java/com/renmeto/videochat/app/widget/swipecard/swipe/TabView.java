/*
 * A two-button toggle that draws its own rounded outline and a sliding pill indicator behind the
 * selected tab. Index 2 means the left (video) button and index 3 the right (voice) button. A
 * click goes through tabClickListener into selectTab, which either starts one of two
 * ValueAnimators or, when the view is not yet attached and laid out, snaps straight to
 * applySelectionState. The animators drive onAnimationUpdate, which interpolates the indicator's
 * position, width and colors into fields that onDraw reads on every invalidate. The listener hears
 * about a click only when it actually changes the tab.
 */
package com.renmeto.videochat.app.widget.swipecard.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.databinding.TabViewLayoutBinding;
import com.renmeto.videochat.lite.R;

import app.config2.NetworkConfig;

import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;
import app.util.ClickDebouncer;
import app.util.DimenUtils;
import app.util.PrefsManager;
import app.util.ResourceUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TabView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {

    private Logger logger = LoggerFactory.getLogger(getClass());

    // Callback
    private OnTabSelectedListener listener;

    /**
     * Each animator is created lazily on the first switch toward its tab and reused afterwards.
     * Its start and end x values are read from the buttons when it is created.
     */
    private ValueAnimator toVideoAnimator;
    private ValueAnimator toVoiceAnimator;

    private Paint indicatorPaint;
    private Paint backgroundPaint;
    private Paint outlinePaint;
    private RectF rect = new RectF();


    private boolean showVoiceTip;

    // Animating values
    private int selectedIndex = 2;
    /**
     * Width and x of the indicator pill. applySelectionState sets them from the selected button,
     * and onAnimationUpdate interpolates them between the two buttons.
     */
    private int indicatorWidth;
    public float indicatorOffsetX;
    /**
     * indicatorColor fills the top pill. labelColor fills a second pill drawn beneath it, shifted
     * down by strokeWidth, so a strip of labelColor shows below the indicator.
     */
    public int indicatorColor;
    public int labelColor;
    private boolean showOutline;
    private boolean showIndicator;
    private boolean animatingLabels;
    /**
     * Text colors that onDraw pushes to the two labels, but only while animatingLabels is true.
     */
    private int videoLabelColor;
    private int voiceLabelColor;
    /**
     * Half of (tab height minus strokeWidth). For example, a height of 40 and a stroke of 4 give
     * 18, so the pill is 36 px tall with fully round ends.
     */
    private float indicatorRadius;

    /**
     * Button widths at the start and end of the current animation; onAnimationUpdate blends
     * between them.
     */
    private int fromWidth;
    private int toWidth;

    private int voiceTipTimes = PrefsManager.getInstance().getInt("SHOW_VOICE_TIP_TIMES");
    /**
     * Endpoints of the current color animation, set by animateToTab just before the animator
     * starts.
     */
    private int fromIndicatorColor;
    private int toIndicatorColor;
    private int fromLabelColor;
    private int toLabelColor;

    /**
     * These colors and sizes are resolved once, when the class is loaded, and shared by all
     * instances.
     */
    static final int selectedTextColor = ResourceUtils.getColorValue(R.color.white_normal);
    static final int unselectedTextColor = ResourceUtils.getColorValue(R.color.white_c2ffffff);
    static final int voiceIndicatorColor = ResourceUtils.getColorValue(R.color.purple_5158ff);
    static final int voiceTextColor = ResourceUtils.getColorValue(R.color.main_text);
    static final int videoIndicatorColor = ResourceUtils.getColorValue(R.color.blue_3edbff);
    static final int videoTextColor = ResourceUtils.getColorValue(R.color.main_text);
    /**
     * Used as the duration in milliseconds for both animators.
     */
    static final int animationDuration = NetworkConfig.threshold;
    static final int outlineColor = ResourceUtils.getColorValue(R.color.white_normal);
    static final int grayColor = ResourceUtils.getColorValue(R.color.gray_primary);
    /**
     * Shared by the outline paint and by the inset and radius math in onDraw and
     * applySelectionState.
     */
    static final int strokeWidth = DimenUtils.dpToPx(2.0F);
    private TabViewLayoutBinding binding;

    /**
     * Only the two-argument constructor exists, which is the one the layout inflater calls for
     * XML.
     */
    public TabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {
        setClickable(true);
        // FrameLayout skips onDraw by default; without this call the outline and indicator would
        // never paint.
        setWillNotDraw(false);
        // attachToRoot is true, so the inflated views become children of this FrameLayout itself.
        binding = TabViewLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.leftButton.setOnClickListener(tabClickListener);
        binding.rightButton.setOnClickListener(tabClickListener);

        /*
         * Set up the paints for the indicator, its background and the outline box
         */
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(strokeWidth);

        applyInitialState();
    }

    public void setCallback(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * One listener serves both buttons and tells them apart by identity.
     */
    OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Tracker.onClick(v);
            // Clicks that arrive while an animator is started, or inside the debounce window, are
            // dropped, so a second tap cannot restart an animation partway through.
            if (isAnimating() || ClickDebouncer.isDoubleClick()) {
                return;
            }

            // These defaults remain only if the click came from a view other than the two buttons.
            int selectedTab = 0;
            String actionType = "null";
            if (v == binding.rightButton) {
                selectedTab = 3;
                actionType = "voice";
            } else if (v == binding.leftButton) {
                selectedTab = 2;
                actionType = "video";
            }

            // The listener call, the preference write and the analytics all run only when
            // selectTab reports a change; tapping the already selected tab does nothing. By this
            // point selectTab has already updated selectedIndex.
            if (TabView.this.selectTab(selectedTab)) {
                if (null != TabView.this.listener) {
                    TabView.this.listener.onTabSelected(selectedIndex);
                    if(showVoiceTip){
                        PrefsManager.getInstance().putBoolean("HAS_REMOVE_VOICE_TIP", true);
                    }
                    // The same event and parameter are sent to both analytics loggers.
                    AnalyticsTracker.getInstance().logEventWithParam("DISCOVERY_SWITCH_BTN", "type", actionType);
                    AnalyticsEventLogger.getInstance().trackEventWithParam("DISCOVERY_SWITCH_BTN", "type", actionType);
                }
            }
        }
    };

    /**
     * Returns 0 when the wrapper binding is null; before layout, getHeight also gives 0.
     */
    private float getTabHeight() {
        return binding.tabWrapper != null ? binding.tabWrapper.getHeight() : 0;

    }

    private float getTabWidth(){
        return binding.tabWrapper != null ? binding.tabWrapper.getWidth() : 0;
    }


    /**
     * Hides the icons, shows the text labels and turns on outline and indicator drawing. With
     * animatingLabels false, onDraw leaves the label colors alone.
     */
    private void applyInitialState() {
        binding.leftIcon.setVisibility(GONE);
        binding.rightIcon.setVisibility(GONE);
        binding.leftText.setVisibility(VISIBLE);
        binding.rightText.setVisibility(VISIBLE);

        showOutline = true;
        showIndicator = true;
        animatingLabels = false;
    }

    /**
     * Snaps to the current selectedIndex without animating. It reads the button's x and width, so
     * its values are only meaningful after layout; before that, View.getX and getWidth return 0.
     */
    private void applySelectionState() {
        View view = null;

        if (selectedIndex == 2) {
            view = binding.leftButton;
            indicatorColor = videoIndicatorColor;
            labelColor = videoTextColor;
        } else if (selectedIndex == 3) {
            view = binding.rightButton;
            indicatorColor = voiceIndicatorColor;
            labelColor = voiceTextColor;
        }

        // An index other than 2 or 3 leaves view null, so the previous offset and width are kept.
        if (null != view) {
            indicatorOffsetX = view.getX();
            indicatorWidth = view.getWidth();
        }

        videoLabelColor = selectedTextColor;
        voiceLabelColor = unselectedTextColor;

        indicatorRadius = (getTabHeight() - (strokeWidth)) / 2;
        // postInvalidate schedules onDraw and may be called from any thread.
        postInvalidate();
    }

    /**
     * isStarted stays true from start() until the animation ends or is cancelled, so this covers
     * the whole run.
     */
    private boolean isAnimating() {
        return (toVoiceAnimator != null && toVoiceAnimator.isStarted()) || (toVideoAnimator != null && toVideoAnimator.isStarted());
    }

    /**
     * Only 2 and 3 do anything. Each branch loads the from/to widths and colors before start(),
     * because onAnimationUpdate reads those fields on the very first frame.
     */
    private void animateToTab(int newSelectedIndex) {
        if (newSelectedIndex == 3) {
            if (toVoiceAnimator == null) {
                toVoiceAnimator = ValueAnimator.ofFloat(binding.leftButton.getX(), binding.rightButton.getX());
                toVoiceAnimator.addUpdateListener(this);
                toVoiceAnimator.setDuration(animationDuration);
            }

            // Widths are read again on every switch, unlike the animator's x endpoints, which are
            // fixed when the animator is created.
            fromWidth = binding.leftButton.getWidth();
            toWidth = binding.rightButton.getWidth();

            fromIndicatorColor = videoIndicatorColor;
            toIndicatorColor = voiceIndicatorColor;

            fromLabelColor = videoTextColor;
            toLabelColor = voiceTextColor;

            toVoiceAnimator.start();
        } else if (newSelectedIndex == 2) {
            if (toVideoAnimator == null) {
                toVideoAnimator = ValueAnimator.ofFloat(binding.rightButton.getX(), binding.leftButton.getX());
                toVideoAnimator.addUpdateListener(this);
                toVideoAnimator.setDuration(animationDuration);
            }

            fromWidth = binding.rightButton.getWidth();
            toWidth = binding.leftButton.getWidth();

            fromIndicatorColor = voiceIndicatorColor;
            toIndicatorColor = videoIndicatorColor;

            fromLabelColor = voiceTextColor;
            toLabelColor = videoTextColor;

            toVideoAnimator.start();
        }
    }

    /**
     * Like {@link android.animation.ArgbEvaluator#evaluate}, but blends the color channels in linear (gamma 2.2) space.
     *
     * @param fraction   The progress from the startingValue to endingValue.
     * @param startValue Value we're starting from.
     * @param endValue   Value we're working toward.
     * @return Color that represents the blended values.
     */
    public Object evaluateColor(float fraction, Object startValue, Object endValue) {
        // Each channel is pulled out of the packed ARGB int by shifting and masking, then scaled
        // to the 0..1 range. The color channels are raised to 2.2 to approximate linear light,
        // while alpha stays linear.
        float alphaStart = (((int) startValue >> 24) & 0xff) / 255.0F;
        float r1 = (float) Math.pow(((((int) startValue >> 16) & 0xff) / 255.0F), 2.2);
        float g1 = (float) Math.pow(((((int) startValue >> 8) & 0xff) / 255.0F), 2.2);
        float b1 = (float) Math.pow((((int) startValue & 0xff) / 255.0F), 2.2);

        float alphaEnd = (((int) endValue >> 24) & 0xff) / 255.0F;
        float r2 = (float) Math.pow(((((int) endValue >> 16) & 0xff) / 255.0F), 2.2);
        float g2 = (float) Math.pow(((((int) endValue >> 8) & 0xff) / 255.0F), 2.2);
        float b2 = (float) Math.pow((((int) endValue & 0xff) / 255.0F), 2.2);


        // Alpha is blended linearly and shifted back into the top 8 bits.
        int a = Math.round((alphaStart + (alphaEnd - alphaStart) * fraction) * 255) << 24;
        // Channels are blended in linear space, then raised to 1/2.2 to return to gamma space. For
        // example, blending black and white at fraction 0.5 gives 0.5^(1/2.2) ≈ 0.73, which is
        // channel 186 rather than 128.
        float r = (float) Math.pow((float) (r1 + (fraction * (r2 - r1))), 1 / 2.2) * 255;
        float g = (float) Math.pow((float) (g1 + (fraction * (g2 - g1))), 1 / 2.2) * 255;
        float b = (float) Math.pow((float) (b1 + (fraction * (b2 - b1))), 1 / 2.2) * 255;

        // Shifts bind tighter than |, so each rounded channel lands in its own byte before the
        // parts are combined.
        return a | Math.round(r) << 16 | Math.round(g) << 8
                | Math.round(b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Guards against drawing before the binding's buttons exist.
        if (binding.leftButton == null || binding.rightButton == null)
            return;

        // The outline is inset by strokeWidth on every side, and a corner radius of half the tab
        // height gives it semicircular ends.
        if (showOutline) {
            int strokeWidth = TabView.strokeWidth;
            outlinePaint.setColor(outlineColor);
            View wrapper = binding.tabWrapper;
            rect.set(wrapper.getX() + strokeWidth, wrapper.getY() + strokeWidth,
                wrapper.getX() + getTabWidth() - strokeWidth, wrapper.getY() + getTabHeight() - strokeWidth);

            //绘制外框
            canvas.drawRoundRect(rect, getTabHeight() / 2, getTabHeight() / 2, outlinePaint);
        }

        if (showIndicator) {
            backgroundPaint.setColor(labelColor);
            View wrapper = binding.tabWrapper;
            // indicatorOffsetX holds a button's x; adding the wrapper's x places the pill in this
            // view's coordinates.
            float leftPos = indicatorOffsetX + wrapper.getX();
            // The background pill is drawn first so the indicator pill painted next covers all of
            // it except the bottom strokeWidth strip.
            rect.set(leftPos, wrapper.getY() + strokeWidth, indicatorWidth + leftPos, wrapper.getY() + getTabHeight());
            canvas.drawRoundRect(rect, indicatorRadius, indicatorRadius, backgroundPaint);


            indicatorPaint.setColor(indicatorColor);
            rect.set(leftPos, wrapper.getY() + 0, indicatorWidth + leftPos, wrapper.getY() + indicatorRadius * 2);
            canvas.drawRoundRect(rect, indicatorRadius, indicatorRadius, indicatorPaint);
        }

        // Label colors are set inside onDraw so that they follow every invalidate posted during
        // the animation.
        if (animatingLabels) {
            //Update the text colors of the labels for the selected tab
            if (selectedIndex == 2) {
                binding.leftText.setTextColor(videoLabelColor);
                binding.rightText.setTextColor(voiceLabelColor);
            } else {
                binding.rightText.setTextColor(videoLabelColor);
                binding.leftText.setTextColor(voiceLabelColor);
            }
        }
    }

    /**
     * Returns true only when the index changes. It animates only when the view is attached and
     * laid out, because the animation needs real button positions; otherwise it snaps.
     * selectedIndex is updated first, so onDraw and the caller see the new value at once.
     */
    public boolean selectTab(int tab) {
        if (selectedIndex != tab) {
            selectedIndex = tab;
            if (isAttachedToWindow() && isLaidOut()) {
                animateToTab(tab);
            } else {
                applySelectionState();
            }
            return true;
        }
        return false;
    }

    /**
     * Always snaps, even when the tab is unchanged, and never calls the listener.
     */
    public void setSelection(int tab) {
        selectedIndex = tab;
        applySelectionState();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        indicatorColor = (int) evaluateColor(valueAnimator.getAnimatedFraction(),
            fromIndicatorColor, toIndicatorColor);
        labelColor = (int) evaluateColor(valueAnimator.getAnimatedFraction(),
            fromLabelColor, toLabelColor);
        videoLabelColor = (int) evaluateColor(valueAnimator.getAnimatedFraction(),
            unselectedTextColor, selectedTextColor);
        voiceLabelColor = (int) evaluateColor(valueAnimator.getAnimatedFraction(),
            selectedTextColor, unselectedTextColor);

        // The animated value is an x position between the two button x values captured when the
        // animator was created.
        indicatorOffsetX = (float) valueAnimator.getAnimatedValue();
        // Linear blend of the widths. For example, at fraction 0.25 going from 200 to 160, this
        // gives 150 + 40 = 190.
        indicatorWidth = (int) ((fromWidth * (1 - valueAnimator.getAnimatedFraction()))
            + (toWidth * valueAnimator.getAnimatedFraction()));

        postInvalidate();
    }

    /**
     * Receives the new index, 2 or 3.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int item);
    }
}
