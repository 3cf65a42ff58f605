/*
 * Binds a team rich-text message item from the JSON parameter of the message at pos. It shows an
 * optional HTML title, an optional wide image, an optional button label, an unread dot and a time.
 * Tapping anywhere on the item goes through onJumpClick, which reports the jump to the listener
 * only when the message carries a jump URL.
 */
package com.renmeto.videochat.app.mvp.chatmessage.holder;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.parameter.TeamRichTextMessageParameter;
import com.renmeto.videochat.app.mvp.chatmessage.ChatMessageAdapter;
import com.renmeto.videochat.databinding.ItemRecycleRichTextBinding;
import com.core.im.source.entities.OldConversationMessage;

import app.analytics.EventTracker;
import app.util.ClickDebouncer;
import app.util.DimenUtils;
import app.util.DisplayUtils;
import app.util.GsonUtils;
import app.util.SpanUtils;
import app.util.StatusBarUtils;
import app.util.TimeUtils;
import image.ImageLoaderManager;

import java.util.List;

public class RichTextMessageViewHolder extends RecyclerView.ViewHolder {
  private ItemRecycleRichTextBinding binding;

  public RichTextMessageViewHolder(ItemRecycleRichTextBinding binding) {
    super(binding.getRoot());
    this.binding = binding;
  }

  public void bindRichText(List<OldConversationMessage> messages, int pos,
                           ChatMessageAdapter.MessageActionListener listener) {
    final OldConversationMessage message = messages.get(pos);
    TeamRichTextMessageParameter parameter = GsonUtils.fromJson(message.getParameter(),TeamRichTextMessageParameter.class);
    // Each optional part is hidden when empty and shown otherwise, so a recycled holder never
    // keeps a previous message's content.
    if (TextUtils.isEmpty(parameter.getTitle())) {
      binding.tvTitle.setVisibility(View.GONE);
    } else {
      SpanUtils.setHtmlText(binding.tvTitle, parameter.getTitle());
      binding.tvTitle.setVisibility(View.VISIBLE);
    }

    if (TextUtils.isEmpty(parameter.getImageUrl())){
      binding.ivImage.setVisibility(View.GONE);
    }else{
      // Image fills the item width, keeping a 304:160 ratio
      int imgWidth = DisplayUtils.getScreenWidth() - DimenUtils.dpToPx(16.0F) * 2 - DimenUtils.dpToPx(12.0F) * 2;
      // Multiplying before dividing keeps integer precision. On a 1080px screen at density 3, the
      // width is 1080 - 96 - 72 = 912 and the height is 912 * 160 / 304 = 480.
      int imgHeight = imgWidth * 160/304;
      StatusBarUtils.setViewSize(binding.ivImage, imgWidth, imgHeight);
      binding.ivImage.setVisibility(View.VISIBLE);
      ImageLoaderManager.getInstance().load(binding.ivImage, parameter.getImageUrl());
    }

    if (TextUtils.isEmpty(parameter.getBtnTitle())) {
      binding.tvButton.setVisibility(View.GONE);
    } else {
      binding.tvButton.setText(parameter.getBtnTitle());
      binding.tvButton.setVisibility(View.VISIBLE);
    }

    binding.ivUnread.setVisibility(message.isRead() ? View.GONE : View.VISIBLE);
    binding.tvTime.setText(TimeUtils.formatTimeOrDate(message.getCreateAtMillis()));
    itemView.setOnClickListener(v -> onJumpClick(listener, parameter, message, v));
    // Only the last item in the list gets 16dp of bottom padding; the rest get none.
    binding.llContent.setPadding(DimenUtils.dpToPx(16.0F),
            DimenUtils.dpToPx(12.0F),
            DimenUtils.dpToPx(16.0F),
            pos == messages.size() - 1 ? DimenUtils.dpToPx(16.0F) : 0);
  }

  private static void onJumpClick(
          ChatMessageAdapter.MessageActionListener listener,
          TeamRichTextMessageParameter parameter,
          OldConversationMessage message,
          View view) {
    Tracker.onClick(view);

    if (ClickDebouncer.isDoubleClick()) {
      return;
    }
    // The debounce check runs before the listener check, and a message without a jump URL is
    // ignored.
    if (listener == null) return;

    if (!TextUtils.isEmpty(parameter.getJumpUrl())) {
      // The event carries the sender uid, which is also passed to the listener along with the
      // parameter.
      EventTracker.trackEvent(
              "HT_MSG_CLICK",
              "push_source",
              "third_party_payment_msg",
              "with_uid",
              String.valueOf(message.getSenderUid()));
      listener.onRichTextJump(parameter, message.getSenderUid());
    }
  }
}
