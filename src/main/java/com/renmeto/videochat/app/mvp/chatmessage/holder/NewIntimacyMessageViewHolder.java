/*
 * Binds the chat item announcing an intimacy level-up. It decodes the message's JSON parameter and
 * shows the level text and badge, both avatars, a tip line, and a rights line whose trailing part
 * is a link. The link span and the separate button run the same path: a debounce check, a tracking
 * event, then the listener's onIntimacyClick. Nothing happens when no listener is given.
 */
package com.renmeto.videochat.app.mvp.chatmessage.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.parameter.NewIntimacyMessageParameter;
import com.renmeto.videochat.app.mvp.chatmessage.ChatMessageAdapter;
import com.renmeto.videochat.app.mvp.intimacy.IntimacyLevelIcons;
import com.renmeto.videochat.databinding.ItemRecycleNotificationMessageNewIntimacyBinding;
import com.renmeto.videochat.lite.R;
import com.core.im.source.entities.OldConversationMessage;

import app.analytics.EventTracker;
import app.util.ClickDebouncer;
import app.util.GsonUtils;
import app.util.ResourceUtils;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;

public class NewIntimacyMessageViewHolder extends RecyclerView.ViewHolder {
  private ItemRecycleNotificationMessageNewIntimacyBinding binding;
  private Context context;
  /**
   * Shared by both avatar loads: circle-cropped, with a default head placeholder and no fade.
   */
  private RequestOptions glideOptions =
      new RequestOptions().circleCrop().placeholder(R.drawable.icon_video_head_124).dontAnimate();

  public NewIntimacyMessageViewHolder(
      Context context, ItemRecycleNotificationMessageNewIntimacyBinding binding) {
    super(binding.getRoot());
    this.context = context;
    this.binding = binding;
  }

  public void bindIntimacyMessage(
      String selfName,
      String selfAvatar,
      String targetAvatar,
      List<OldConversationMessage> messages,
      int pos,
      ChatMessageAdapter.MessageActionListener listener) {
    // The parameter comes from the message at pos, so pos must index into messages.
    NewIntimacyMessageParameter parameter =
        GsonUtils.fromJson(messages.get(pos).getParameter(), NewIntimacyMessageParameter.class);

    binding.tvLevel.setText("Lv." + parameter.getLevel()); //  等级

    // 设置等级徽章
    if (parameter.getLevel() > 0 && parameter.getLevel() <= IntimacyLevelIcons.Companion.getLevelIconRes().length) {
      // Badge icons are indexed from level 1, so level 3 uses index 2. Levels of 0 or below, or
      // above the icon count, clear the image so a recycled holder does not keep an old badge.
      binding.ivLevelBadge.setImageResource(IntimacyLevelIcons.Companion.getLevelIconRes()[parameter.getLevel() - 1]);
    } else {
      binding.ivLevelBadge.setImageDrawable(null);
    }

    Glide.with(context).load(selfAvatar).apply(glideOptions).into(binding.ivSelfAvatar);
    Glide.with(context).load(targetAvatar).apply(glideOptions).into(binding.ivTargetAvatar);

    binding.tvTips.setText(
        ResourceUtils.getFormattedString(
            R.string.intimacy_level_up_tips, selfName, "" + parameter.getLevel()));

    SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
    // The trailing space keeps the plain text apart from the link.
    String text1 = ResourceUtils.getStringById(R.string.intimacy_level_up_rights_default) + " ";
    String text2 = ResourceUtils.getStringById(R.string.intimacy_level_up_click);
    spannableBuilder.append(text1).append(text2);

    // The second part of the text is clickable
    spannableBuilder.setSpan(
        new ClickableSpan() {
          @Override
          public void onClick(View widget) {
            if (ClickDebouncer.isDoubleClick()) {
              return;
            }
            if (listener != null) {
              EventTracker.trackEvent("INTIMACY_BTN_CLICK", "source", "intimacy_level_up");
              listener.onIntimacyClick();
            }
          }
        },
        text1.length(),
        (text1 + text2).length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    binding.tvRights.setText(spannableBuilder);

    // The color span uses the same bounds as the click span, so only text2 is tinted; with a
    // 12-character text1 and a 5-character text2, both spans cover offsets 12 to 17.
    spannableBuilder.setSpan(
        new ForegroundColorSpan(Color.parseColor("#ff4fa0")),
        text1.length(),
        (text1 + text2).length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Without LinkMovementMethod the ClickableSpan receives no taps; the second setText then
    // applies the builder once it carries both spans.
    binding.tvRights.setMovementMethod(LinkMovementMethod.getInstance());
    binding.tvRights.setText(spannableBuilder);

    // Same debounce, event and callback as the link, so both entry points behave alike.
    binding.btnIntimacy.setOnClickListener(v -> {
      Tracker.onClick(v);
      if (ClickDebouncer.isDoubleClick()) return;
      if (listener != null) {
        EventTracker.trackEvent("INTIMACY_BTN_CLICK", "source", "intimacy_level_up");
        listener.onIntimacyClick();
      }
    });

  }
}
