package app.util;

import android.view.View;
import android.view.ViewGroup;

/** Margins, paddings and sizes set on views in code (e.g. to clear the status bar). */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** Takes effect only when the view's layout params carry margins. */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /** Sets only the bottom margin. */
    public static void setBottomMargin(View view, int bottomMargin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            setMargins(view, params.leftMargin, params.topMargin, params.rightMargin, bottomMargin);
        }
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        if (view != null) {
            view.setPadding(left, top, right, bottom);
        }
    }

    public static void setSize(View view, int width, int height) {
        if (view != null && view.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    public static void setViewSize(View view, int width, int height) {
        setSize(view, width, height);
    }
}
