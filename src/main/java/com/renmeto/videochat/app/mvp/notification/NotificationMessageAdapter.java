/*
 * Holds the notification center's message list and renders each message as one of six row kinds,
 * chosen by its numeric message type. setMessages puts a batch on top, clearing the list first for
 * a database load, and addMessage appends one message at the end; both then refresh every row.
 * Five row kinds parse JSON from the message's parameter string into a type-specific object, while
 * the plain row uses the body directly. Rows show HTML text, times, unread dots or Glide images,
 * and send taps to the host's MessageActionListener. A row's bottom margin grows only at the last
 * position, which pads the end of the list.
 */
package com.renmeto.videochat.app.mvp.notification;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ClickDebouncer;
import app.util.DimenUtils;
import app.util.DisplayUtils;
import app.util.GsonUtils;
import app.util.ResourceUtils;
import app.util.StatisticUtils;
import app.util.StatusBarUtils;
import app.util.TimeUtils;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.parameter.HollaTeamImageJumpMessageParameter;
import com.renmeto.videochat.app.data.parameter.HollaTeamRedirectMessageParameter;
import com.renmeto.videochat.app.data.parameter.HollaTeamRewardMessageParameter;
import com.renmeto.videochat.app.data.parameter.HollaTeamThumbnailJumpMessageParameter;
import com.renmeto.videochat.app.data.response.IntimacyMessageBean;
import com.renmeto.videochat.databinding.ItemRecycleNotificationCenterImageJumpBinding;
import com.renmeto.videochat.databinding.ItemRecycleNotificationCenterReceiveBinding;
import com.renmeto.videochat.databinding.ItemRecycleNotificationCenterRedirectBinding;
import com.renmeto.videochat.databinding.ItemRecycleNotificationCenterThumbJumpBinding;
import com.renmeto.videochat.databinding.ItemRecycleNotificationMessageIntimacyBinding;
import com.renmeto.videochat.databinding.ItemRecycleNotificationMessageRewardBinding;
import com.renmeto.videochat.lite.R;
import com.core.im.source.entities.OldConversationMessage;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.bumptech.glide.request.RequestOptions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

public class NotificationMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Taken from the parent in each onCreateViewHolder and handed to the holders that load images.
     */
    private Context context;
    /**
     * Kept in display order with older batches at the front; created once and never reassigned.
     */
    private List<OldConversationMessage> messages = new ArrayList<>();
    /**
     * May be null; each click handler checks it before calling.
     */
    private MessageActionListener listener;
    private static final Logger logger = LoggerFactory.getLogger(NotificationMessageAdapter.class);

    public void addMessage(OldConversationMessage messageInfo) {
        messages.add(messageInfo);
        // A full refresh is needed, not just an insert notice: the row that used to be last
        // carries the extra bottom margin and must be rebound to lose it.
        notifyDataSetChanged();
    }

    public void setMessages(List<OldConversationMessage> messageInfos, boolean isGetFromDB) {
        logger.debug("getConversationMessages end");
        // A database load replaces the list; any other batch is kept together with what is already
        // shown.
        if (isGetFromDB) {
            messages.clear();
        }
        // A page goes in at index 0, above the rows shown, so every existing row shifts down by
        // the batch size; addMessage puts a live message at the end, after the newest.
        messages.addAll(0, messageInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // 65 maps to the redirect row, 66 to thumbnail, 67 to image, 55 to reward and 175 to
        // intimacy. Every other type, unknown ones included, gets view type 1, the plain body row.
        if (messages.get(position).getMsgType() == 65) {
            return 2;
        }
        if (messages.get(position).getMsgType() == 66) {
            return 3;
        }
        if (messages.get(position).getMsgType() == 67) {
            return 4;
        }
        if (messages.get(position).getMsgType() == 55) {
            return 5;
        }
        if(messages.get(position).getMsgType() == 175) {
            return 6;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides the bind, with the plain row as the fallback, so a new view
        // type needs a matching branch here and in onCreateViewHolder.
        if (holder instanceof RedirectMessageViewHolder) {
            ((RedirectMessageViewHolder) holder).bind(messages, position, listener);
        } else if (holder instanceof ThumbJumpMessageViewHolder) {
            ((ThumbJumpMessageViewHolder) holder).bind(messages, position, listener);
        } else if (holder instanceof ImageJumpMessageViewHolder) {
            ((ImageJumpMessageViewHolder) holder).bind(messages, position, listener);
        } else if (holder instanceof RewardMessageViewHolder) {
            ((RewardMessageViewHolder) holder).bind(messages, position, listener);
        } else if (holder instanceof IntimacyMessageViewHolder) {
            ((IntimacyMessageViewHolder) holder).bind(messages, position, listener);
        } else {
            ((ReceiveMessageViewHolder) holder).bind(messages, position, listener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwritten on every call; holders created earlier keep the context they were given.
        this.context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 2) {
            ItemRecycleNotificationCenterRedirectBinding bindingCenterRedirect = ItemRecycleNotificationCenterRedirectBinding.inflate(inflater, parent, false);
            return new RedirectMessageViewHolder(bindingCenterRedirect);
        } else if (viewType == 3) {
            ItemRecycleNotificationCenterThumbJumpBinding binding = ItemRecycleNotificationCenterThumbJumpBinding.inflate(inflater, parent, false);
            return new NotificationMessageAdapter.ThumbJumpMessageViewHolder(context, binding);
        } else if (viewType == 4) {
            ItemRecycleNotificationCenterImageJumpBinding binding = ItemRecycleNotificationCenterImageJumpBinding.inflate(inflater, parent, false);
            return new NotificationMessageAdapter.ImageJumpMessageViewHolder(context, binding);
        } else if (viewType == 5) {
            ItemRecycleNotificationMessageRewardBinding binding = ItemRecycleNotificationMessageRewardBinding.inflate(inflater, parent, false);
            return new NotificationMessageAdapter.RewardMessageViewHolder(binding);
        } else if (viewType == 6) {
            ItemRecycleNotificationMessageIntimacyBinding binding = ItemRecycleNotificationMessageIntimacyBinding.inflate(inflater, parent, false);
            return new NotificationMessageAdapter.IntimacyMessageViewHolder(context, binding);
        } else {
            ItemRecycleNotificationCenterReceiveBinding binding = ItemRecycleNotificationCenterReceiveBinding.inflate(inflater, parent, false);
            return new ReceiveMessageViewHolder(binding);
        }
    }

    /**
     * Row with a title, an HTML body and a centre-cropped thumbnail; tapping the content opens the
     * parameter's jump link.
     */
    public static class ThumbJumpMessageViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private ItemRecycleNotificationCenterThumbJumpBinding binding;

        public ThumbJumpMessageViewHolder(Context context, ItemRecycleNotificationCenterThumbJumpBinding binding) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;
        }

        public void bind(List<OldConversationMessage> messageInfos, int position, MessageActionListener listener) {
            OldConversationMessage messageInfo = messageInfos.get(position);
            // Parsed on every bind, so the parameter string is read again each time the row
            // scrolls back in.
            HollaTeamThumbnailJumpMessageParameter parameter = GsonUtils.fromJson(messageInfo.getParameter(), HollaTeamThumbnailJumpMessageParameter.class);
            // FROM_HTML_MODE_COMPACT exists from Android N (API 24); older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.tvContent.setText(Html.fromHtml(parameter.getBody(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                binding.tvContent.setText(Html.fromHtml(parameter.getBody()));
            }
            binding.tvTitle.setText(parameter.getTitle());
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(context)
                    .load(parameter.getImageUrl())
                    .apply(options).into(binding.ivThumb);
            binding.ivUnread.setVisibility(messageInfo.isRead() ? View.GONE : View.VISIBLE);
            binding.tvTime.setText(TimeUtils.formatTimeOrDate(messageInfo.getCreateAtMillis()));
            // The listener and parameter are captured per bind, so a recycled holder always acts
            // for the message it shows now.
            binding.llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    // A tap the debouncer counts as a double click is dropped, so the link does
                    // not open twice.
                    if (ClickDebouncer.isDoubleClick()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onJumpUrl(parameter.getJumpUrl());
                    }
                }
            });
            // Margins are set on every bind because holders are recycled: a holder that was last,
            // with the 16 dp bottom, must lose it when reused in the middle.
            int bottom = 0;
            if(position == messageInfos.size() - 1) {
                bottom = DimenUtils.dp2px(16f);
            }
            StatusBarUtils.setMargins(binding.llContent, 0, DimenUtils.dp2px(12f), 0, bottom);
        }
    }


    /**
     * Row with a title and a wide image sized from the screen width; tapping opens the jump link.
     */
    public static class ImageJumpMessageViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private ItemRecycleNotificationCenterImageJumpBinding binding;

        public ImageJumpMessageViewHolder(Context context, ItemRecycleNotificationCenterImageJumpBinding binding) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;
        }

        public void bind(List<OldConversationMessage> messageInfos, int position, final MessageActionListener listener) {
            OldConversationMessage messageInfo = messageInfos.get(position);
            HollaTeamImageJumpMessageParameter parameter = GsonUtils.fromJson(messageInfo.getParameter(), HollaTeamImageJumpMessageParameter.class);
            binding.tvTitle.setText(parameter.getTitle());


            // Image fills the screen width minus paddings, with a 304:160 aspect ratio
            int imageWidth = DisplayUtils.getScreenWidth() - DimenUtils.dp2px(16f) * 2 - DimenUtils.dp2px(12f) * 2;
            // Integer math: if dp2px gives 48 for 16 and 36 for 12, a 1080 px screen yields 1080 -
            // 96 - 72 = 912 wide and 912 * 160 / 304 = 480 high.
            int imageHeight = imageWidth * 160 / 304;
            // The box is fixed before loading so centerCrop fills exactly that size.
            StatusBarUtils.setSize(binding.ivImage, imageWidth, imageHeight);
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(context)
                    .load(parameter.getImageUrl())
                    .apply(options).into(binding.ivImage);
            binding.ivUnread.setVisibility(messageInfo.isRead() ? View.GONE : View.VISIBLE);
            binding.tvTime.setText(TimeUtils.formatTimeOrDate(messageInfo.getCreateAtMillis()));
            binding.llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    if (ClickDebouncer.isDoubleClick()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onJumpUrl(parameter.getJumpUrl());
                    }
                }
            });
            int bottom = 0;
            if(position == messageInfos.size() - 1) {
                bottom = DimenUtils.dp2px(16f);
            }
            StatusBarUtils.setMargins(binding.llContent, 0, DimenUtils.dp2px(12f), 0, bottom);
        }
    }

    /**
     * Row with an HTML body and a button label; the whole content area, not only the label, opens
     * the jump link.
     */
    public static class RedirectMessageViewHolder extends RecyclerView.ViewHolder {
        private ItemRecycleNotificationCenterRedirectBinding binding;

        public RedirectMessageViewHolder(ItemRecycleNotificationCenterRedirectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(List<OldConversationMessage> messageInfos, int position, MessageActionListener listener) {
            OldConversationMessage messageInfo = messageInfos.get(position);
            HollaTeamRedirectMessageParameter parameter = GsonUtils.fromJson(messageInfo.getParameter(), HollaTeamRedirectMessageParameter.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.tvContent.setText(Html.fromHtml(parameter.getBody(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                binding.tvContent.setText(Html.fromHtml(parameter.getBody()));
            }
            binding.ivUnread.setVisibility(messageInfo.isRead() ? View.GONE : View.VISIBLE);
            binding.tvButton.setText(parameter.getButtonTitle());
            binding.tvTime.setText(TimeUtils.formatTimeOrDate(messageInfo.getCreateAtMillis()));

            binding.llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    if (ClickDebouncer.isDoubleClick()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onJumpUrl(parameter.getJumpUrl());
                    }
                }
            });
            int bottom = 0;
            if(position == messageInfos.size() - 1) {
                bottom = DimenUtils.dp2px(16f);
            }
            StatusBarUtils.setMargins(binding.llContent, 0, DimenUtils.dp2px(12f), 0, bottom);
        }
    }

    /**
     * Row for every other message type, showing the message body itself rather than a parsed
     * parameter.
     */
    public static class ReceiveMessageViewHolder extends RecyclerView.ViewHolder {
        private ItemRecycleNotificationCenterReceiveBinding binding;

        public ReceiveMessageViewHolder(ItemRecycleNotificationCenterReceiveBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(List<OldConversationMessage> messageInfos, int position, MessageActionListener listener) {
            OldConversationMessage messageInfo = messageInfos.get(position);
            // An empty or null body hides the content and is reported to Crashlytics with the
            // message, instead of showing a blank card.
            if (!TextUtils.isEmpty(messageInfo.getBody())) {
                // Set back to visible because the branch below may have hidden this recycled
                // holder.
                binding.llContent.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.tvContent.setText(Html.fromHtml(messageInfo.getBody(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    binding.tvContent.setText(Html.fromHtml(messageInfo.getBody()));
                }
                binding.ivUnread.setVisibility(messageInfo.isRead() ? View.GONE : View.VISIBLE);
                binding.tvTime.setText(TimeUtils.formatTimeOrDate(messageInfo.getCreateAtMillis()));
                int bottom = 0;
                if(position == messageInfos.size() - 1) {
                    bottom = DimenUtils.dp2px(16f);
                }
                StatusBarUtils.setMargins(binding.llContent, 0, DimenUtils.dp2px(12f), 0, bottom);
            } else {
                binding.llContent.setVisibility(View.GONE);
                FirebaseCrashlytics.getInstance().recordException(
                        new IllegalStateException("NotificationMessageAdapter message.getBody is null" + messageInfo)
                );
            }
        }
    }

    /**
     * Row offering a reward to claim; its claimed look comes from the message's genderVerified
     * flag.
     */
    public static class RewardMessageViewHolder extends RecyclerView.ViewHolder {

        private ItemRecycleNotificationMessageRewardBinding binding;

        public RewardMessageViewHolder(ItemRecycleNotificationMessageRewardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Disables both claim controls and shows the claimed overlay when isClickedRecently is
         * true, and re-enables them otherwise, since holders are reused.
         */
        private void updateButtons(boolean isClickedRecently, int count) {
            if (binding.tvClaim == null) return;
            binding.btnClaim.setEnabled(!isClickedRecently);
            binding.tvClaim.setEnabled(!isClickedRecently);
            binding.viewClaimed.setVisibility(isClickedRecently ? View.VISIBLE : View.GONE);
        }

        public void bind(List<OldConversationMessage> messageInfos, int position, MessageActionListener listener) {
            OldConversationMessage messageInfo = messageInfos.get(position);
            logger.debug("RewardMessageViewHolder messageInfo:{}", messageInfo);

            // Any exception ends the bind at the failing step and is logged. The texts and the
            // claim listener are then cleared so no previously bound message shows through.
            try {
                binding.ivUnread.setVisibility(messageInfo.isRead() ? View.GONE : View.VISIBLE);
                messageInfo.getMsgType();
                HollaTeamRewardMessageParameter parameter = GsonUtils.fromJson(messageInfo.getParameter(), HollaTeamRewardMessageParameter.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.tvContent.setText(Html.fromHtml(parameter.getBody(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    binding.tvContent.setText(Html.fromHtml(parameter.getBody()));
                }
                // The count is placed inside a fixed reward label.
                binding.tvReward.setText("奖励：免费" + parameter.getCount() + "🍬");
                binding.tvTitle.setText(parameter.getTitle());
                //check if need show time
                if (position == 0) {
                    binding.tvTime.setVisibility(View.GONE);
                } else {
                    // Each time is cut to whole minutes before subtracting. So 10:00:59 and
                    // 10:06:00 differ by 6 and show the time, while 10:00:00 and 10:05:59 differ
                    // by 5 and hide it. A previous message that is newer gives a negative
                    // difference and hides it too.
                    long diffMinutes = messageInfo.getCreateAtMillis() / 1000 / 60 - messageInfos.get(position - 1).getCreateAtMillis() / 1000 / 60;
                    if (diffMinutes > 5) {
                        binding.tvTime.setText(TimeUtils.formatChatTime(messageInfo.getCreateAtMillis()));
                        binding.tvTime.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvTime.setVisibility(View.GONE);
                    }
                }

                // Restores the claimed state that the click handler below stores on the message.
                updateButtons(messageInfo.isGenderVerified(), parameter.getCount());
                int bottom = 0;
                if (position == messageInfos.size() - 1) {
                    bottom = DimenUtils.dp2px(8f);
                }
                // Reward rows keep 8 dp side margins and an 8 dp end gap, unlike the 16 dp end gap
                // of the other rows.
                StatusBarUtils.setMargins(binding.llContent, DimenUtils.dp2px(8f), DimenUtils.dp2px(12f), DimenUtils.dp2px(8f), bottom);
                binding.btnClaim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tracker.onClick(view);
                        logger.debug("onClicked");
                        // The claim is kept on the message, so a later rebind still shows it
                        // claimed.
                        messageInfo.setGenderVerified(true);
                        // Updates this row at once, without waiting for a rebind.
                        updateButtons(true, parameter.getCount());
                        if (listener != null) {
                            // The host hears of the claim only after the row already shows it as
                            // claimed.
                            listener.onRewardClaimed(parameter.getRewardId());
                        }
                    }
                });
            } catch (Exception e) {
                logger.error("chat message reward error:{}", e.toString());
                binding.tvContent.setText("");
                binding.tvReward.setText("");
                binding.tvTitle.setText("");
                binding.tvTime.setVisibility(View.GONE);
                binding.btnClaim.setOnClickListener(null);
            }
        }
    }

    /**
     * Row showing a user's name and avatar with a fixed tip; its chat button asks the host to open
     * that user's conversation.
     */
    public static class IntimacyMessageViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private ItemRecycleNotificationMessageIntimacyBinding binding;

        public IntimacyMessageViewHolder(Context context, ItemRecycleNotificationMessageIntimacyBinding binding) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;
        }

        public void bind(List<OldConversationMessage> messageInfos, int position, MessageActionListener listener) {
            OldConversationMessage messageInfo = messageInfos.get(position);
            // The user id in this bean is what the chat button passes on.
            IntimacyMessageBean messageBean = GsonUtils.fromJson(messageInfo.getParameter(), IntimacyMessageBean.class);
            binding.tvName.setText(messageBean.getFirst_name());
            binding.tvTips.setText(ResourceUtils.getString(R.string.string_online_tips_female));
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(context).load(messageBean.getIcon()).apply(options).into(binding.ivAvatar);
            int bottom = 0;
            if(position == messageInfos.size() - 1) {
                bottom = DimenUtils.dp2px(16f);
            }
            StatusBarUtils.setMargins(binding.llContent, 0, DimenUtils.dp2px(12f), 0, bottom);
            binding.tvChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    // The click statistic is reported even when no listener is set.
                    StatisticUtils.create("TEAM_MSG_ONLINE_CLICK").reportAll();
                    if (listener != null) {
                        // NotificationCenterActivity answers by loading that user's conversation
                        // and opening the chat.
                        listener.onUserClicked(messageBean.getUser_id());
                    }
                }
            });
        }
    }

    /**
     * Implemented by the host screen; each callback fires from a row tap, using whatever listener
     * was set when that row was last bound.
     */
    public static interface MessageActionListener {
        void onRewardClaimed(long reward_id);
        void onUserClicked(long userId);
        void onJumpUrl(String url);
    }

    /**
     * Rows capture the listener when bound, so a listener set after rows are shown reaches them
     * only as they rebind.
     */
    public void setActionListener(MessageActionListener listener) {
        this.listener = listener;
    }
    
    @Override
    public int getItemCount() {
        // Matches the backing list, which getItemViewType and every bind index directly.
        return messages.size();
    }
}
