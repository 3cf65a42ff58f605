/*
 * Final confirmation step: the delete button turns on only when the typed text exactly matches a
 * confirmation string, and that string is shown in red inside the description. Delete reports
 * next, which makes the host submit the deletion; cancel reports close.
 */
package com.renmeto.videochat.app.mvp.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.databinding.FragDeleteAccountBinding;
import com.renmeto.videochat.lite.R;

import app.util.ResourceUtils;

public class DeleteAccountFragment extends BaseDeleteAccountFragment {

  /**
   * Read once when the fragment is constructed; both the button check and the red highlight
   * compare against it.
   */
  private final String confirmText = ResourceUtils.getStringById(R.string.new_delete_input);
  private FragDeleteAccountBinding binding;

  private TextWatcher inputWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
      updateConfirmButton();
    }
    };

  protected void updateConfirmButton() {
    // Exact, case-sensitive match, so leading or trailing spaces keep the button disabled.
    boolean enable = confirmText.equals(String.valueOf(binding.inputField.getText()));
    binding.deleteButton.setEnabled(enable);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState) {
    binding = FragDeleteAccountBinding.inflate(inflater, container, false);
    return binding.getRoot();
    }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Setting a click listener makes the root clickable, so taps land here instead of on the
    // previous step's views, which stay in the same container beneath.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Tracker.onClick(v);
        }
      });

    String content = ResourceUtils.getFormattedString(
      R.string.new_delete_account_check_des,
      ResourceUtils.getStringById(R.string.string_meetnow));
    SpannableString contentSpan = SpannableString.valueOf(content);
    // Only the first occurrence is colored; if the formatted text lacks the confirmation string,
    // tipsText keeps its layout text.
    if (content.contains(confirmText)) {
        contentSpan.setSpan(
          new ForegroundColorSpan(ResourceUtils.getColorValue(R.color.red_ff5346)),
          content.indexOf(confirmText), content.indexOf(confirmText) + confirmText.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tipsText.setText(contentSpan);
    }

    binding.inputField.addTextChangedListener(inputWatcher);
    // Sets the starting state before any edit; the watcher handles every later change.
    updateConfirmButton();

    binding.titleView.setOnNavigationListener(titleListener);
    binding.deleteButton.setOnClickListener(v -> onDeleteClicked(v));
    binding.cancelButton.setOnClickListener(v -> onCloseClicked(v));
    }

  private void onDeleteClicked(View v) {
    Tracker.onClick(v);
    notifyNext();
    }

  private void onCloseClicked(View v) {
    Tracker.onClick(v);
    notifyClose();
    }

  @Override
  public String getStepName() {
    return "check";
    }
}
