package app.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work on the main thread (now, posted, or after a delay, optionally under a tag that
 * cancels it) or on a worker thread.
 */
public final class TaskScheduler {

    private static final AtomicInteger workerCount = new AtomicInteger();
    private static final ExecutorService worker = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "TaskScheduler-" + workerCount.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    /** One token per tag: delayed runnables are posted with it, and cancel removes them by it. */
    private static final Map<String, Object> tagTokens = new HashMap<>();

    private TaskScheduler() {
    }

    private static Object token(String tag) {
        synchronized (tagTokens) {
            Object token = tagTokens.get(tag);
            if (token == null) {
                token = new Object();
                tagTokens.put(tag, token);
            }
            return token;
        }
    }

    public static boolean isMainThread() {
        return MainThread.isMainThread();
    }

    /** Queued on the main thread, also when called from it. */
    public static void post(Runnable r) {
        MainThread.post(r);
    }

    public static void execute(Runnable r) {
        post(r);
    }

    public static void postToMainThread(Runnable r) {
        post(r);
    }

    public static void postOnUiThread(Runnable r) {
        post(r);
    }

    /** On the main thread: at once when already there, else queued. */
    public static void runOnMainThread(Runnable r) {
        MainThread.runOnMainThread(r);
    }

    public static void runOnMain(Runnable r) {
        runOnMainThread(r);
    }

    public static void runOnUiThread(Runnable r) {
        runOnMainThread(r);
    }

    public static void executeOnMain(Runnable r) {
        runOnMainThread(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        MainThread.postDelayed(r, delayMillis);
    }

    public static void runDelayed(Runnable r, long delayMillis) {
        postDelayed(r, delayMillis);
    }

    /** Runs on the main thread after the delay unless the tag is cancelled first. */
    public static void postDelayed(Runnable r, long delayMillis, String tag) {
        MainThread.getHandler().postAtTime(r, token(tag), SystemClock.uptimeMillis() + delayMillis);
    }

    public static void runDelayed(Runnable r, long delayMillis, String tag) {
        postDelayed(r, delayMillis, tag);
    }

    public static void runDelayedTagged(Runnable r, long delayMillis, String tag) {
        postDelayed(r, delayMillis, tag);
    }

    public static void schedule(Runnable r, long delayMillis, String tag) {
        postDelayed(r, delayMillis, tag);
    }

    /** Drops every runnable still waiting under this tag. */
    public static void cancel(String tag) {
        MainThread.getHandler().removeCallbacksAndMessages(token(tag));
    }

    /** Drops this runnable if it still waits on the main thread. */
    public static void cancel(Runnable r) {
        MainThread.getHandler().removeCallbacks(r);
    }

    public static void cancelTask(String tag) {
        cancel(tag);
    }

    public static void cancelByTag(String tag) {
        cancel(tag);
    }

    /** On a worker thread. */
    public static void runOnWorkerThread(Runnable r) {
        worker.execute(r);
    }

    public static void runInBackground(Runnable r) {
        runOnWorkerThread(r);
    }

    public static void runAsync(Runnable r) {
        runOnWorkerThread(r);
    }
}
