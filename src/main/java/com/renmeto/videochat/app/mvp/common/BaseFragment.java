/*
 * Base fragment that reports resume, pause, hidden-state and user-visible-hint changes to the
 * Tracker SDK. It remembers whether instance state has been saved, and passes progress-dialog show
 * and dismiss calls to the host activity when that host is a BaseActivity.
 */
package com.renmeto.videochat.app.mvp.common;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.applog.tracker.Tracker;

public class BaseFragment extends Fragment {

    /**
     * True from onSaveInstanceState until the next onResume, so subclasses can tell whether state
     * has already been saved.
     */
    protected boolean isStateSaved;

    /**
     * Does nothing when getActivity() returns null or the host is not a BaseActivity, because the
     * instanceof test then fails.
     */
    protected void dismissLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissProgressDialog();
        }
    }

    protected void showProgressDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressDialog();
        }
    }

    @Override
    public void onResume() {
        Tracker.onResume(this);
        super.onResume();
        isStateSaved = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        isStateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Tracker.onHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        Tracker.onPause(this);
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Tracker.setUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }
}
