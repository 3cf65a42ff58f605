/*
 * A text view that shows elapsed time, updated once a second. A Handler runnable reschedules
 * itself through tick, which computes the seconds since startTime, formats them with TimeUtils,
 * sets the text and notifies the update listener. Timing stops when stop or reset is called, or
 * when the timeout listener fires. The ticking flag lets a detached and reattached view resume.
 */
package com.renmeto.videochat.app.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.TimeUtils;

public class StopWatchView extends AppCompatTextView {

    private static final Logger logger = LoggerFactory.getLogger(StopWatchView.class);

    private Handler handler;
    private Runnable tickRunnable;
    /**
     * Measured with TimeUtils.getNanoTimeSeconds. 0 means not started, which start and
     * getStartSecond both check.
     */
    private long startTime;
    private UpdateListener updateListener;

    private TimeoutListener timeoutListener;

    private int timeoutSeconds;

    /**
     * True while a tick is scheduled. Detaching does not clear it, so onAttachedToWindow knows
     * whether to resume.
     */
    private boolean ticking;


    public StopWatchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    /**
     * The Handler binds to the looper of the thread that constructs the view, normally the UI
     * thread, so tick and the listeners run there.
     */
    private void initHandler() {
        this.handler = new Handler();
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                tick();
            }
        };
    }

    private void notifyUpdate(String htmlStr, long second) {
        this.setText(htmlStr);
        if (updateListener != null) {
            updateListener.onUpdate(htmlStr, second);
        }
    }

    /**
     * Reading the clock on each tick, rather than counting ticks, keeps the display right even
     * when callbacks run late.
     */
    private void tick() {
        if (handler == null) {
            return;
        }
        // Cancelling any pending callback first ensures only one tick is ever queued, however
        // often start or tick is called.
        handler.removeCallbacks(tickRunnable);
        ticking = false;

        long second = TimeUtils.getNanoTimeSeconds() - startTime;

        //超时通知
        if (timeoutListener != null && second >= timeoutSeconds) {
            timeoutListener.onTimeout();
            return;
        }

        // The next tick is queued before the listener runs, so stop called from inside onUpdate
        // still cancels it.
        handler.postDelayed(tickRunnable, 1000);
        ticking = true;

        String content = TimeUtils.formatMinutesSeconds(second);
        notifyUpdate(content, second);
    }

    /**
     * startTime is kept if already set, so start after stop resumes from the original start. For
     * example, start at 100, stop, then start at 160: the display continues from 60 seconds.
     */
    public void start() {
        if (startTime == 0) {
            startTime = TimeUtils.getNanoTimeSeconds();
        }
        tick();
    }

    /** Stops ticking and keeps the time shown. */
    public void stop() {
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
            ticking = false;
        }
    }

    /**
     * This is the only way to zero startTime, so the next start begins a fresh count. The display
     * shows "00:00" right away.
     */
    public void reset() {
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(tickRunnable);
        ticking = false;

        String content = "00:00";
        notifyUpdate(content, 0);
        startTime = 0;
    }

    /**
     * 0 before start or after reset. Otherwise it is the seconds since start, including any
     * stopped period.
     */
    public long getStartSecond() {
        if (startTime == 0) {
            return 0;
        }
        return TimeUtils.getNanoTimeSeconds() - startTime;
    }


    /**
     * Calling tick immediately refreshes the text and restarts the one-second loop after
     * reattachment.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ticking) {
            tick();
        }
    }

    /**
     * Removing callbacks stops the Handler from running tick for a view that is off-screen.
     * ticking is left as it was.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
        super.onDetachedFromWindow();
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public interface UpdateListener {
        void onUpdate(String content, long second);
    }

    public interface TimeoutListener {
        void onTimeout();
    }
}
