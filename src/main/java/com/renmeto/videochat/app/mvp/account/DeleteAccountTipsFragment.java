/*
 * First deletion step: shows a description with the app name filled in and offers continue, which
 * reports next so the host adds the reasons step, or cancel, which reports close. The title bar's
 * back on this step finishes the host activity.
 */
package com.renmeto.videochat.app.mvp.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.databinding.FragDeleteAccountTipsBinding;
import com.renmeto.videochat.lite.R;

import app.util.ResourceUtils;

public class DeleteAccountTipsFragment extends BaseDeleteAccountFragment {
  private FragDeleteAccountTipsBinding binding;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState) {
    binding = FragDeleteAccountTipsBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    String meeNow = ResourceUtils.getStringById(R.string.string_meetnow);
    // Both placeholders of the format string receive the same name string.
    binding.tipsText.setText(ResourceUtils.getFormattedString(R.string.new_delete_account_des, meeNow, meeNow));
    binding.titleView.setOnNavigationListener(titleListener);
    binding.deleteBtn.setOnClickListener(v -> onContinueClicked(v));
    binding.cancelBtn.setOnClickListener(v -> onCloseClicked(v));
  }

  private void onContinueClicked(View v) {
    Tracker.onClick(v);
    notifyNext();
  }

  private void onCloseClicked(View v) {
    Tracker.onClick(v);
    notifyClose();
    }

  @Override
  public String getStepName() {
    // The host maps "tips" to the reasons step on next and to finishing the activity on back.
    return "tips";
  }
}
