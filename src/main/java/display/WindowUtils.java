package display;

import android.view.Window;
import android.view.WindowManager;

/** Window helpers for screens that change how their window meets the soft keyboard. */
public final class WindowUtils {

  private WindowUtils() {
  }

  /** Puts the window's soft-input mode back to the default: no forced state, no forced resize. */
  public static void restoreWindow(Window window) {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
  }
}
