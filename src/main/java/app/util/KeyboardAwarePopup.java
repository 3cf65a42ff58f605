/*
 * Invisible popup, zero pixels wide and full height, shown over the activity's content view to
 * measure the soft keyboard. Each global layout of the popup's content compares its visible
 * display frame with the screen height, or with the anchor view's height when one is set. The
 * result goes to a PopupSizeListener: 0 when it is under a threshold, otherwise the height
 * together with the current orientation. Layout events come only after showAtAnchor has shown the
 * popup. release drops the anchor and listener and dismisses it.
 */
package app.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.renmeto.videochat.lite.R;

public class KeyboardAwarePopup extends PopupWindow {

    private Activity activity;
    /**
     * The last measured keyboard height for each orientation, updated only when the height is
     * above the threshold.
     */
    private int portraitHeight;
    private int landscapeHeight;
    private View contentView;
    View anchorView;
    private PopupSizeListener listener;
    /**
     * Set by suppressLayout and never reset here; once true, the popup frame's top is always
     * subtracted during measurement.
     */
    boolean suppressed = false;
    private View rootView;

    public KeyboardAwarePopup(final Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popupwindow, null, false);
        setContentView(contentView);
        // Resize mode with input method needed lets the keyboard shrink this popup's visible
        // frame, which updateKeyboardHeight reads.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(INPUT_METHOD_NEEDED);

        rootView = activity.findViewById(android.R.id.content);
        // Zero width keeps the popup from covering content, while full height lets its frame span
        // the screen for measuring.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (contentView != null) {
                    updateKeyboardHeight();
                }
            }
        });
    }

    /**
     * Without an anchor, the keyboard height is the display height minus the visible frame's
     * bottom: a display height of 1920 and a frame bottom of 1100 give 820.
     */
    private void updateKeyboardHeight() {
        Point displaySize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
        int screenheight = displaySize.y;
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        int bottom = rect.bottom;
        // With an anchor, a positive anchor height replaces the display height, and the popup
        // frame's height replaces its bottom. When the two frames' tops differ, or suppressLayout
        // was called, the frame top is subtracted first: anchor height 1800, top 60 and frame
        // height 1040 give 1800 - 60 - 1040 = 700.
        if (anchorView != null) {
            int anchorHeight = anchorView.getHeight();
            if (anchorHeight > 0) {
                screenheight = anchorHeight;
            }
            Rect anchorRect = new Rect();
            anchorView.getWindowVisibleDisplayFrame(anchorRect);
            if (anchorRect.top != rect.top || suppressed) {
                screenheight = screenheight - rect.top;
            }
            bottom = rect.height();
        }
        int keyboardHeight = screenheight - bottom;
        int orientation = getOrientation();
        // Differences under 78 pixels are reported as 0, which the listener reads as no keyboard;
        // a height of 78 or more is stored for its orientation and reported.
        if (keyboardHeight < 78) {
            notifyListener(0, orientation);
        } else {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                portraitHeight = keyboardHeight;
                notifyListener(keyboardHeight, orientation);
            } else {
                landscapeHeight = keyboardHeight;
                notifyListener(keyboardHeight, orientation);
            }
        }
    }

    private void notifyListener(int size, int orient) {
        if (listener != null) {
            listener.onSizeChanged(size, orient);
        }
    }

    /**
     * The listener is cleared before dismiss, so layouts that come later notify no one.
     */
    public void release() {
        anchorView = null;
        listener = null;
        dismiss();
    }

    public void showAtAnchor(View anchor) {
        anchorView = anchor;
        // Shows the popup only once, and only when the root view already has a window token;
        // otherwise it just records the anchor.
        if (!isShowing() && rootView.getWindowToken() != null) {
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    private int getOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    public void suppressLayout() {
        suppressed = true;
    }

    public void setListener(PopupSizeListener listener) {
        this.listener = listener;
    }
}
