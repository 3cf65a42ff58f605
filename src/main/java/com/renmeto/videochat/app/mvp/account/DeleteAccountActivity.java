/*
 * Hosts the three deletion steps (tips, reasons, check) in one container and drives the account
 * presenter. Steps are found or built by name through a cache and shown by adding each one on top
 * of the previous. The next, back and close reports from each step decide the move, and next from
 * "check" submits the deletion using the reason held by the reasons step. The presenter's reply
 * either finishes the screen or shows a toast.
 */
package com.renmeto.videochat.app.mvp.account;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity;
import com.renmeto.videochat.lite.R;
import com.gyf.immersionbar.ImmersionBar;

import app.account.AccountPresenter;
import app.account.AccountView;

import app.util.StatisticUtils;
import util.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class DeleteAccountActivity extends BaseTwoPInviteActivity implements AccountView,
  BaseDeleteAccountFragment.FragmentNavigator {
  /**
   * Maps step name to fragment so each step has one instance; filled from the fragment manager on
   * recreation and by getOrCreateFragment otherwise.
   */
  private HashMap<String, BaseDeleteAccountFragment> fragmentCache = new HashMap<>();
  /**
   * True between onSaveInstanceState and the next onResume; showFragment skips transactions then,
   * because committing after state is saved throws.
   */
  private boolean stateSaved;
  protected AccountPresenter presenter;

  /**
   * After recreation the fragment manager restores the steps itself. Relinking them here means
   * showFragment finds the restored instance, sees isAdded, and does not add a second copy.
   */
  private void collectFragments() {
    List<Fragment> fragments = getSupportFragmentManager().getFragments();
    if (fragments != null) {
      for (Fragment fragment : fragments) {
        if (fragment instanceof DeleteAccountTipsFragment) {
          fragmentCache.put("tips", (DeleteAccountTipsFragment) fragment);
        } else if (fragment instanceof DeleteAccountReasonFragment) {
          fragmentCache.put("reasons", (DeleteAccountReasonFragment) fragment);
        } else if (fragment instanceof DeleteAccountFragment) {
          fragmentCache.put("check", (DeleteAccountFragment) fragment);
        }
      }
    }
  }

  /**
   * Only "tips", "reasons" and "check" are known; any other name returns null, which showFragment
   * then dereferences.
   */
  private BaseDeleteAccountFragment getOrCreateFragment(String stepName) {
    BaseDeleteAccountFragment fragment = fragmentCache.get(stepName);
    if (fragment == null) {
      switch (stepName) {
        case "tips": {
          fragment = new DeleteAccountTipsFragment();
          break;
        }
        case "reasons": {
          fragment = new DeleteAccountReasonFragment();
          break;
        }
        case "check": {
          fragment = new DeleteAccountFragment();
          break;
        }
      }
      if (fragment != null) {
        fragmentCache.put(stepName, fragment);
      }
    }
    return fragment;
  }

  @Override
  public void onNext(BaseDeleteAccountFragment fragment) {
    // tips leads to reasons and reasons to check; check ends the flow by submitting. An unknown
    // step leaves nextStep null.
    String fromStep = fragment.getStepName();
    String nextStep = null;
    switch (fromStep) {
      case "tips": {
        nextStep = "reasons";
        break;
      }
      case "reasons": {
        nextStep = "check";
        break;
      }
      case "check": {
        submitAccountDeletion();
        return;
      }
    }
    showFragment(nextStep, true);
  }

  protected void submitAccountDeletion() {
    showProgressDialog();
    StatisticUtils.create("DELETE_ACCOUNT_SUBMIT").reportAll();
    // Reads the reason from the cached reasons instance, the one the user filled in, which is
    // still added beneath the check step.
    DeleteAccountReasonFragment fragment = (DeleteAccountReasonFragment) getOrCreateFragment("reasons");
    presenter.deleteAccount(fragment.getReason());
  }

  /**
   * A step already added is not added again. Steps are added rather than replaced, so earlier
   * steps stay under the new one; when removeLastStep is true the add goes on the back stack, and
   * popping it in onBack removes only that step.
   */
  protected void showFragment(String stepName, boolean removeLastStep) {
    Fragment fragment = getOrCreateFragment(stepName);
    if (fragment.isAdded() || stateSaved) {
      return;
    } else {
      FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction()
        .setCustomAnimations(R.anim.enter_from_right,
          R.anim.exit_from_middle_to_right,
          R.anim.enter_from_right,
          R.anim.exit_from_middle_to_right)
        .add(R.id.container, fragment);
      if (removeLastStep) {
        fragmentTransaction.addToBackStack(null);
      }
      fragmentTransaction.commit();
    }
  }

  @Override
  public void onClose(BaseDeleteAccountFragment fragment) {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_delete_account);
    ImmersionBar.with(this)
      .fitsSystemWindows(true)
      .autoDarkModeEnable(false)
      .statusBarColor(R.color.black_101112)
      .init();
    collectFragments();
    presenter = new AccountPresenter(this);
    // The first step gets no back stack entry, so back from it finishes in onBack instead of
    // popping. On recreation the restored tips step is already added and this call does nothing.
    showFragment("tips", false);
    StatisticUtils.create("DELETE_ACCOUNT_PAGE_SHOW").reportAll();
    }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    stateSaved = false;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    stateSaved = true;
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onStart() {
    super.onStart();
    presenter.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
    presenter.onStop();
  }


  @Override
  public void onBack(BaseDeleteAccountFragment fragment) {
    String stepName = fragment.getStepName();
    switch (stepName) {
      case "tips": {
        finish();
        break;
      }
      case "reasons":
      case "check": {
        getSupportFragmentManager().popBackStack();
        break;
      }
    }
  }

  @Override
  public void showUser(OldUser user) {

      }

  @Override
  public void showResumeError(String error) {

  }

  @Override
  public void showResumed() {

  }

  @Override
  public void showDeleteScheduled(long leftTime) {
    dismissProgressDialog();
    finish();
    }

  @Override
  public void showDeleteError(String error) {
    dismissProgressDialog();
    ToastUtils.showToast("Fail to delete account, please retry later.");
  }

  @Override
  public Activity getActivity2() {
    return this;
    }
}
