/*
 * Gives static access to three places to run work: the shared AsyncTask thread pool, a lazily
 * started background HandlerThread and the main looper. Tasks the pool rejects are posted to the
 * background thread instead. That thread is created on first use or whenever it has no live
 * looper, and startDedicatedThread waits until it is running. LooperThread tracks this by holding
 * its looper's message queue only while the looper runs.
 */
package com.renmeto.videochat.app.mvp.carddiscover.view.video.player;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MessageQueue;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class ThreadHelper {

    private static Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
    private static LooperThread dedicatedThread;
    private static Handler dedicatedHandler;
    private static Handler mainHandler;

    static {
        // Only a ThreadPoolExecutor accepts a rejection handler; any other executor is used as it
        // is.
        if (executor instanceof ThreadPoolExecutor) {
            ((ThreadPoolExecutor)executor).setRejectedExecutionHandler(new RejectedExecutionHandler() {
                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                    ThreadHelper.postToDedicated(r);
                }
            });
        }
    }

    public static Handler getDedicatedHandler() {
        LooperThread localQueue = dedicatedThread;
        // Checked without a lock first; startDedicatedThread checks again under the class lock, so
        // concurrent callers start at most one thread.
        if (localQueue == null || !localQueue.hasQueue()) {
            startDedicatedThread();
        }
        return dedicatedHandler;
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (ThreadHelper.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }

        return mainHandler;
    }

    private static synchronized void startDedicatedThread() {
        if (dedicatedThread == null || !dedicatedThread.hasQueue()) {
            dedicatedThread = new LooperThread("DedicatedThread", 8);
            dedicatedThread.start();
            // When the thread crashes, its looper is quit, the thread is joined unless the
            // handler runs on it, marked queue-less, and a new thread replaces it, so later
            // posts reach a live looper.
            dedicatedThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    try {
                        dedicatedThread.quit();
                        if (Thread.currentThread() != dedicatedThread) {
                            dedicatedThread.join();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        dedicatedThread.releaseQueue();
                        restartDedicatedThread();
                    }
                }
            });
            // HandlerThread.getLooper blocks until the new thread has prepared its looper, so the
            // handler is bound to that looper.
            dedicatedHandler = new Handler(dedicatedThread.getLooper());
            // Wait for onLooperPrepared so hasQueue reports the new thread as running.
            while (!dedicatedThread.hasQueue() && dedicatedThread.isAlive()) {
                Thread.yield();
            }
        }
    }

    static void restartDedicatedThread() {
        ThreadHelper.startDedicatedThread();
    }

    public static void execute(Runnable r) {
        // Runs on the pool; if the pool rejects the task, the handler installed above posts it to
        // the background thread.
        executor.execute(r);
    }

    public static void postToDedicated(Runnable r) {
        getDedicatedHandler().post(r);
    }

    public static void postToMain(Runnable r) {
        getMainHandler().post(r);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * HandlerThread that remembers its looper's message queue while the looper runs,
     * so callers can tell whether the thread is still alive.
     */
    public static class LooperThread extends HandlerThread {
        /**
         * Volatile so the spin-wait in startDedicatedThread, running on another thread, sees the
         * value set on the looper thread.
         */
        private volatile MessageQueue messageQueue;

        public LooperThread(String name, int priority) {
            super(name, priority);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            messageQueue = Looper.myQueue();
        }

        @Override
        public void run() {
            super.run();
            // Runs after the looper quits, so hasQueue turns false once the thread has finished
            // looping.
            messageQueue = null;
        }

        public void releaseQueue() {
            messageQueue = null;
        }

        public boolean hasQueue() {
            return messageQueue != null;
        }
    }
}
