/*
 * Draws a countdown as a filled circle with the remaining number at its centre, inside a ring
 * split into startCount arcs that show how many ticks remain. Each message handled by tickHandler
 * lowers the count by one, starts tick animations on this view or its enclosing card, and pops the
 * number with a shrinking scale. When the count reaches zero while counting is set, the callback
 * fires once. stop, which also runs on detach, drops pending tick messages and cancels the scale
 * pop.
 */
package com.renmeto.videochat.app.widget.swipecard.card;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.renmeto.videochat.lite.R;

public class CountDownView extends View {

    /**
     * This is the number of ring segments. It also sets the 360-degree division used for
     * segmentAngle.
     */
    private int startCount = 5;
    /**
     * This is the number drawn at the centre. Each tick lowers it by one, and it never goes below
     * zero.
     */
    private int remaining = 5;
    /**
     * When remaining is at or below this value, a tick plays the scale pop. Above it, the text
     * uses warningColor instead of textColor.
     */
    private int warningCount = 5;
    /**
     * The degrees given to each segment, computed as 360 / startCount. For example, 5 segments get
     * 72 degrees each.
     */
    private float segmentAngle;

    /**
     * This multiplies baseTextSize. The scale animator drives it from 1.5 down to 1.0.
     */
    private float textScale = 1;

    /**
     * Set to a third of the view width in onSizeChanged. It stays 0 until the view has been sized.
     */
    private int baseTextSize = 0;

    private int warningColor = Color.BLUE;
    private int textColor = Color.WHITE;
    private int inactiveColor = Color.GRAY;
    private int fillColor = Color.BLACK;

    private Paint textPaint;
    private Paint ringPaint;
    private Paint fillPaint;

    private ValueAnimator scaleAnimator;
    private ObjectAnimator shakeAnimator;
    private ObjectAnimator tickAnimator;

    /**
     * Gates the finish callback and the cleanup in stop. It is cleared after onFinish fires so the
     * callback runs only once.
     */
    private boolean counting;

    /**
     * Inset 18 px on every side in onSizeChanged, so the 10 px stroke, which extends 5 px on
     * either side of the arc path, stays inside the view.
     */
    private RectF arcBounds = new RectF();

    private CountDownCallback callback;

    public interface CountDownCallback{
        void onFinish();
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints(){

        // The default colours above are replaced from resources here, at construction.
        warningColor = getResources().getColor(R.color.blue_3edbff);
        textColor = getResources().getColor(R.color.blue_3edbff);
        inactiveColor = getResources().getColor(R.color.blue_4d3edbff);
        fillColor = getResources().getColor(R.color.main_text);

        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.circular_bold);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(3);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(typeface);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(10);
        ringPaint.setColor(warningColor);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);

        // Each update stores the animated value in textScale and redraws. The number therefore
        // starts 1.5 times larger and shrinks back to normal size.
        scaleAnimator = ValueAnimator.ofFloat(1.5f, 1.0f);
        scaleAnimator.addUpdateListener(scaleListener);

    }

    private ValueAnimator.AnimatorUpdateListener scaleListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            textScale = (float) animation.getAnimatedValue();
            invalidate();
        }
    };

    private void animateTick(int count){

        // When two remain, this view wobbles by plus and minus 5 degrees for 200 ms. With a repeat
        // count of 10 it runs 11 times, about 2.2 seconds in all.
        if (count == 2){
            tickAnimator = ObjectAnimator.ofFloat(this, ROTATION, 0f, 5f, -5f, 0f);
            tickAnimator.setDuration(200);
            tickAnimator.setRepeatCount(10);
            tickAnimator.start();
        }

        // Walks up the parent chain and stops at the first ShaderAbleCardView ancestor, so the
        // shake below moves the whole card.
        View parentCard = this;
        while (parentCard.getParent() != null) {
            parentCard = (View) parentCard.getParent();
            if (parentCard instanceof ShaderAbleCardView){
                break;
            }
        }
        // When one remains, the card shakes only if both of its translations are zero. A card that
        // is being moved is left alone. The shake lasts 200 ms and repeats once, so it runs twice.
        if (count == 1 && parentCard.getTranslationX() == 0 && parentCard.getTranslationY() == 0){
            shakeAnimator = ObjectAnimator.ofFloat(parentCard, ROTATION, 0f, 1.5f, -1.5f, 0f);
            shakeAnimator.setDuration(200);
            shakeAnimator.setRepeatCount(1);
            shakeAnimator.start();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler tickHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Once remaining is zero, any later message is ignored.
            if (remaining > 0){
                remaining--;

                // animateTick receives the value after it has been lowered. For example, going
                // from 3 to 2 starts the wobble.
                animateTick(remaining);

                invalidate();

                if (remaining <= warningCount){

                    // The running pop is cancelled first, so every tick restarts the pop from
                    // scale 1.5.
                    if (scaleAnimator.isStarted()){
                        scaleAnimator.cancel();
                    }
                    scaleAnimator.start();
                }

                // Reaching zero fires onFinish only when a callback is set and counting is still
                // true. Clearing the flag afterwards stops a second call.
                if (remaining == 0 && callback != null && counting){
                    callback.onFinish();
                    counting = false;
                }

            }
        }
    };

    public void stop(){
        if (counting){
            // if timer was stopped by something we're not interested
            // we don't call callback (with onFinish())
           tickHandler.removeMessages(0);
           if (scaleAnimator != null && scaleAnimator.isStarted()){
               scaleAnimator.cancel();
           }
        }
        // The flag is cleared even when counting was already false, so stop is safe to call more
        // than once.
        counting = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The fill circle is centred and uses half the width as its radius.
        canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()/2, fillPaint);

        textPaint.setTextSize(baseTextSize * textScale);
        textPaint.setColor(remaining > warningCount? warningColor : textColor);
        int xPos = (getWidth() / 2);
        // computing text postion to be vert center
        int yPos = (int) ((getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2)) ;
        canvas.drawText(String.valueOf(remaining), xPos, yPos , textPaint);

        for (int i = 0; i < startCount; i ++){
            // Segment i is active when i > startCount - remaining - 1. With 5 segments and 3
            // remaining, segments 2 to 4 are active and segments 0 and 1 are inactive.
            ringPaint.setColor(i > startCount - remaining - 1 ? warningColor : inactiveColor);
            // The -90 offset starts segment 0 at the top of the circle. Each arc starts 6 degrees
            // after its boundary and sweeps 12 degrees less than segmentAngle, leaving a 12-degree
            // gap between neighbours. For example, with 72-degree segments, segment 0 starts at
            // -84 and sweeps 60 degrees.
            canvas.drawArc(
                    arcBounds, i*segmentAngle+6 - 90, segmentAngle - 12, false, ringPaint
            );
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        arcBounds.set(18, 18, getWidth() - 18, getHeight() - 18);
        segmentAngle = (float) 360 / startCount;

        // For example, a view 120 px wide gets a base text size of 40 px.
        baseTextSize = w / 3;
    }

    public int getStartCount() {
        return startCount;
    }

    public void setCallBack(CountDownCallback callBack){
        this.callback = callBack;
    }

    /**
     * Recomputes the segment angle and resets remaining to the new start count.
     */
    public void setStartCount(int startCount) {
        this.startCount = startCount;
        this.remaining = startCount;
        // This uses float division, so a start count of zero produces an infinite angle rather
        // than an exception. Pending tick messages are left untouched.
        segmentAngle = (float) 360 / startCount;
        invalidate();
    }
}
