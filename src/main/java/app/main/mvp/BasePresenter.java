package app.main.mvp;

import android.app.Activity;

/**
 * Base of the screen presenters. The host drives the lifecycle; the view counts as attached from
 * creation until onDestroy, and as active while its activity is also alive.
 */
public abstract class BasePresenter implements AppLifecycle {

    private boolean destroyed;

    /** The presenter's view, for presenters that expose one. */
    public ActivityMvpView<?> getView() {
        return null;
    }

    public boolean isViewAttached() {
        return !destroyed;
    }

    public boolean isViewActive() {
        ActivityMvpView<?> view = getView();
        Activity activity = view == null ? null : view.getActivity2();
        return !destroyed && activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }
}
