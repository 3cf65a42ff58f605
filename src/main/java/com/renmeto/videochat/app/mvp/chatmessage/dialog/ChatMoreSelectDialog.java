/*
 * Bottom-sheet style menu shown from a chat that offers delete, mute/unmute, favorite/unfavorite
 * and cancel actions for one conversation. The caller passes in the conversation and a
 * MoreActionListener through the setters before the view is created. onViewCreated then reads the
 * conversation to pick the mute and favorite labels and which rows show, and wires the clicks.
 * Each action button reports the tap to the tracker, forwards it to the listener when one is set,
 * and closes the dialog.
 */
package com.renmeto.videochat.app.mvp.chatmessage.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.widget.dialog.BaseDialog;
import com.renmeto.videochat.databinding.DialogChatMoreBinding;
import com.renmeto.videochat.lite.R;

import app.analytics.EventTracker;
import app.analytics.ViewExtsKt;
import app.conversation2.ConversationView;
import app.util.AppPrefsKt;
import app.util.ResourceUtils;

public class ChatMoreSelectDialog extends BaseDialog {
  /**
   * Assigned in createBinding; onViewCreated and setupClickListeners dereference it, so they rely
   * on that having run first.
   */
  private DialogChatMoreBinding binding;
  private MoreActionListener listener;

  private CombinedConversationWrapper conversation;
  private ConversationView backPressGuard;

  /**
   * Every handler dismisses the dialog whether or not a listener is set, so a tap with no listener
   * just closes the menu.
   */
  public void setupClickListeners() {
    binding.unfriendText.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                Tracker.onClick(view);
                if (listener != null) {
                  listener.onDeleteClick();
                }
                dismiss();
              }
            });

    binding.muteText.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                Tracker.onClick(view);
                if (listener != null) {
                  listener.onMuteToggle();
                }
                dismiss();
              }
            });

    binding.favoriteLayout.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                Tracker.onClick(view);
                if (listener != null) {
                  listener.onFavoriteToggle();
                  // Marked only when a listener exists, and this flag decides whether the red dot
                  // is hidden the next time the dialog is built.
                  AppPrefsKt.markFavoriteFunctionUsed();
                }
                dismiss();
              }
            });

    binding.cancelText.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
              }
            });
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // Makes the window enter and exit with the slide-from-bottom animation style.
    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlideBottomMiddleAnimation;
    return dialog;
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    setCancelOnTouchOutside(true);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A null conversation leaves the labels and the favorite row untouched, and the mute rows
    // below are then hidden.
    if (conversation != null) {
      String muteToggleText = ResourceUtils.getStringById(
              conversation.isNotificationMuted()
                      ? R.string.chat_unmute_btn
                      : R.string.chat_mute_btn
      );
      binding.muteText.setText(muteToggleText);
      // When favorites are not enabled the row keeps whatever visibility the layout gives it. Its
      // label follows the stick flag, so a stuck conversation offers unfavorite.
      if (EventTracker.isFavoriteEnabled(conversation)) {
        binding.favoriteLayout.setVisibility(View.VISIBLE);
        binding.favoriteText.setText(ResourceUtils.getStringById(conversation.getConversation().isStick() ? R.string.string_unfavorite : R.string.string_favorite));
      }
    }
    binding.muteText.setVisibility(conversation == null ? View.GONE : View.VISIBLE);
    binding.muteView.setVisibility(conversation == null ? View.GONE : View.VISIBLE);
    // The red dot stays until the favorite action has been used once, as recorded in prefs.
    ViewExtsKt.setVisibleOrGone(binding.unusedRedPointView, !AppPrefsKt.isFavoriteFunctionUsed());

    setupClickListeners();
  }

  //  设置会话信息
  public void setConversation(CombinedConversationWrapper wrapper) {
    // Must be set before the view is created, because the labels and the mute row are chosen only
    // in onViewCreated.
    this.conversation = wrapper;
  }

  //  设置监听
  public void setListener(MoreActionListener listener){
    this.listener = listener;
  }

  @Override
  protected boolean isStateLost() {
    // True only when a guard is present and it consumes the back press.
    return backPressGuard != null && backPressGuard.consumeBackPress();
  }

  @Nullable
  @Override
  protected ViewBinding createBinding(@NonNull LayoutInflater inflater) {
    binding = DialogChatMoreBinding.inflate(getLayoutInflater());
    return binding;
  }


  public interface MoreActionListener {
    void onMuteToggle();


    void onDeleteClick();

    void onFavoriteToggle();
  }
}
