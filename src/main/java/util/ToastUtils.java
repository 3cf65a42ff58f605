/*
 * Every method here forwards to one of three paths: show(CharSequence), show(int), or
 * showCustomToast. The first two give one short text toast using the application context. The
 * custom path inflates a layout into a new Toast. Both paths that touch a Toast build it inside a
 * Runnable handed to MainThread.runOnMainThread, so callers do not hop threads themselves.
 */
package util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import app.util.MainThread;

import com.renmeto.videochat.app.CCApplication;

/** Short toasts of a text, a string resource or a layout, shown from any thread. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(final CharSequence text) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The application context is used instead of an activity, so a toast can be raised
                // without a screen and keeps no activity alive.
                Toast.makeText(CCApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(@StringRes int resId) {
        // The resource text is resolved on the caller's thread and then passed on; only creating
        // and showing the Toast happens inside the posted Runnable.
        show(CCApplication.getInstance().getText(resId));
    }

    /**
     * This method and the other named overloads below, up to showTip, only forward to
     * show(CharSequence) or show(int). So each one gives the same short, application-context
     * toast, and showToastError looks no different from any other text.
     */
    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(@StringRes int resId) {
        show(resId);
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showToastText(CharSequence text) {
        show(text);
    }

    public static void showToastError(CharSequence text) {
        show(text);
    }

    public static void showRes(@StringRes int resId) {
        show(resId);
    }

    public static void showTextRes(@StringRes int resId) {
        show(resId);
    }

    public static void showToastResId(@StringRes int resId) {
        show(resId);
    }

    public static void showShort(@StringRes int resId) {
        show(resId);
    }

    public static void showTip(@StringRes int resId) {
        show(resId);
    }

    /** A toast showing this layout. */
    public static void showCustomToast(@LayoutRes final int layoutId) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Context context = CCApplication.getInstance();
                Toast toast = new Toast(context);
                // The layout is inflated with no parent, so layout parameters on its root element
                // are not applied. The toast shows the inflated root as its whole view.
                toast.setView(LayoutInflater.from(context).inflate(layoutId, null));
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }
}
