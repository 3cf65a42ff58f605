/*
 * Contract for a view that also exposes the Android Activity hosting it.
 */
package app.main.mvp;

import android.app.Activity;

public interface ActivityMvpView<P> extends MvpView<P> {

  Activity getActivity2();
}
