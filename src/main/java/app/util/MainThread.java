/*
 * Runs or schedules Runnables on the Android main thread through one Handler, bound to the main
 * Looper when the class loads.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * UI线程
 */

public class MainThread {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable r) {
        // On the main thread the Runnable runs before this returns; from any other thread it is
        // queued and runs later.
        if (isMainThread()) {
            r.run();
        } else {
            post(r);
        }
    }

    public static Handler getHandler() {
        return mainHandler;
    }

    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static void post(Runnable r) {
        mainHandler.post(r);
    }

    public static void postDelayed(Runnable r, long delay) {
        mainHandler.postDelayed(r, delay);
    }
}
