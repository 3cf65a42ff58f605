/*
 * Delivers payment results and errors to a ResultCallback on the main thread, using TaskScheduler
 * for the thread checks and hops.
 */
package app.config;

import app.util.TaskScheduler;

import payment.googleplay.ResultCallback;

public class CallbackUtils {
    /**
     * Off the main thread it reposts itself and returns, so the work repeats on the main thread; a
     * null callback is then dropped without notice.
     */
    public static void dispatchError(ResultCallback callback, Throwable error) {
        if(!isMainThread()){
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    dispatchError(callback, error);
                }
            });
            return;
        }
        if(callback != null){
            callback.onError(error);
        }
    }

    /**
     * Moves to the main thread the same way as dispatchError, then calls onResult.
     */
    public static void dispatchResult(ResultCallback callback, Object result) {
        if(!isMainThread()){
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    dispatchResult(callback, result);
                }
            });
            return;
        }
        if(callback != null){
            callback.onResult(result);
        }
    }

    public static boolean isMainThread() {
        return TaskScheduler.isMainThread();
    }

    public static void postToMainThread(Runnable r) {
        TaskScheduler.postToMainThread(r);
    }

    public static void runOnWorkerThread(Runnable task) {
        TaskScheduler.runOnWorkerThread(task);
    }
}
