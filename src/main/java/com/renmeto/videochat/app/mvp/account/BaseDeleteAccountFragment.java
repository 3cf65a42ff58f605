/*
 * Shared base for the account-deletion steps. Each step reports next, back or close to its host
 * activity, which decides what happens, and the title bar's left and right buttons are wired to
 * back and close.
 */
package com.renmeto.videochat.app.mvp.account;

import com.renmeto.videochat.app.mvp.common.BaseFragment;
import com.renmeto.videochat.app.view.CustomTitleView;

public abstract class BaseDeleteAccountFragment extends BaseFragment {

  public interface FragmentNavigator {
    void onClose(BaseDeleteAccountFragment fragment);
    void onNext(BaseDeleteAccountFragment fragment);
    void onBack(BaseDeleteAccountFragment fragment);
    }

  /**
   * Returns the key the host uses to choose the following step and the back action for this step.
   */
  public abstract String getStepName();

  protected void notifyNext() {
    FragmentNavigator navigator = getNavigator();
    if (navigator != null) {
      navigator.onNext(this);
    }
    }

  protected void notifyBack() {
    FragmentNavigator navigator = getNavigator();
    if (navigator != null) {
      navigator.onBack(this);
    }
    }

  protected void notifyClose() {
    FragmentNavigator navigator = getNavigator();
    if (navigator != null) {
      navigator.onClose(this);
    }
    }

  /**
   * The host activity must implement FragmentNavigator or this cast throws; while detached
   * getActivity is null, so the notify methods do nothing.
   */
  public FragmentNavigator getNavigator() {
    return (FragmentNavigator) getActivity();
    }


  protected CustomTitleView.NavigationListener titleListener = new CustomTitleView.NavigationListener() {
    @Override
    public void onRightClick() {
      notifyClose();
    }

    @Override
    public void onLeftClick() {
      notifyBack();
    }
  };
}
