/*
 * Static helpers that hide or show the soft keyboard through the input method manager. The
 * activity overload picks a view and hands it to the view overload, which hides input for that
 * view's window token. showKeyboard gives the view focus before asking for the keyboard.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows or hides the soft keyboard for a view or for whatever has focus in an activity. */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies the activity's window token, so the
        // keyboard can still be hidden.
        hideKeyboard(focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void showKeyboard(View view) {
        // The view is focused first because the input method manager only shows input for the view
        // that has focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
