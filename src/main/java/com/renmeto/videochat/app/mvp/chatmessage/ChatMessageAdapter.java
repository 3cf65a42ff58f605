/*
 * Backs a chat conversation RecyclerView: it keeps an ordered list of messages, maps each
 * message's numeric type (and, for some types, its sender or JSON parameter) to a row view type,
 * and binds every row through one of the nested view holders. Callers fill the list with
 * setMessages (a batch placed in front) or addMessage (one message, deduplicated, then the whole
 * list re-sorted). They also supply display data (names, price, intimacy text, frame and bubble
 * tickets, unlocked URLs), which binding reads on the next pass. onBindViewHolder computes a
 * neighbour code, runs the holder's bind, styles sent and system bubbles, then sets the top margin
 * from the previous row's view type. Taps in rows go back out through MessageActionListener, and
 * answered or played flags are kept in PrefsManager.
 */
package com.renmeto.videochat.app.mvp.chatmessage;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.backpack.ChatBubbleTicket;
import com.renmeto.videochat.app.data.backpack.FrameTicket;
import com.renmeto.videochat.app.data.parameter.AskGiftParameter;
import com.renmeto.videochat.app.data.parameter.ConvUnlockMessageParameter;
import com.renmeto.videochat.app.data.parameter.ConversationGiftMessageParameter;
import com.renmeto.videochat.app.data.parameter.MediaMessageParameter;
import com.renmeto.videochat.app.data.parameter.TeamRichTextMessageParameter;
import com.renmeto.videochat.app.mvp.chatmessage.holder.NewIntimacyMessageViewHolder;
import com.renmeto.videochat.app.mvp.chatmessage.holder.RichTextMessageViewHolder;
import com.renmeto.videochat.app.mvp.sendGift.GiftManager;
import com.renmeto.videochat.app.util.imageloader.NinePatchDrawableUtils;
import com.renmeto.videochat.databinding.ItemRecycleChatMessageFriendBinding;
import com.renmeto.videochat.databinding.ItemRecycleChatMessageGiftBinding;
import com.renmeto.videochat.databinding.ItemRecycleChatMessageLeadVideoCallBinding;
import com.renmeto.videochat.databinding.ItemRecycleChatMessageReceiveBinding;
import com.renmeto.videochat.databinding.ItemRecycleChatMessageSendBinding;
import com.renmeto.videochat.databinding.ItemRecycleChatMessageSendUnlockGiftBinding;
import com.renmeto.videochat.databinding.ItemRecycleChatMessageSystemBinding;
import com.renmeto.videochat.databinding.ItemRecycleChatMessageUnlockBinding;
import com.renmeto.videochat.databinding.ItemRecycleChatMessageUpdateBinding;
import com.renmeto.videochat.databinding.ItemRecycleNotificationMessageNewIntimacyBinding;
import com.renmeto.videochat.databinding.ItemRecycleRichTextBinding;
import com.renmeto.videochat.lite.R;
import com.core.im.source.entities.OldConversationMessage;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import app.util.ClickDebouncer;
import app.util.DimenUtils;
import app.util.GsonUtils;
import app.util.PrefsManager;
import app.util.ResourceUtils;
import app.util.TimeUtils;
import app.util.VoicePlayer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.EventTracker;

import jp.wasabeef.glide.transformations.BlurTransformation;

import com.bumptech.glide.request.RequestOptions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.gson.reflect.TypeToken;

import contact.ContactTracker;

/**
 * Adapter position i is always messages index i. Every list-changing method, and the price, name
 * and intimacy setters, refresh with notifyDataSetChanged. setTickets, setListener and
 * setUnlockedUrls do not refresh; their values are only read when rows are next created or bound.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final Logger logger = LoggerFactory.getLogger(ChatMessageAdapter.class);
    /**
     * Rows in display order. addMessage re-sorts the whole list, but setMessages inserts its batch
     * exactly as given, so a batch must already be in the order its rows should appear.
     */
    private List<OldConversationMessage> messages = new ArrayList<>();
    private Context context;
    /**
     * Set only by setMessages and passed to every BaseViewHolder bind; the receive holder forwards
     * it to onTextMessageBound.
     */
    private boolean hasMoreHistory;
    private CombinedConversationWrapper conversation;
    /**
     * senderName and partnerName are given to Glide as the image source for avatars, not drawn as
     * text. Their setters accept a value only while the field is still empty, so the first
     * non-empty value stays for the adapter's life.
     */
    private String senderName = "";
    private String partnerName = "";
    private int pricePerMinute = 0;
    /**
     * compactTypes and spacedTypes hold view types as returned by getItemViewType, not message
     * types. A row gets a 10dp top margin only when it and the row above fall in different lists.
     * For example, a view type 1 row after a 2 gets 10dp, 1 after 6 gets 0, and a 13 never does,
     * since 13 is in neither list.
     */
    private static final List<Integer> compactTypes =
            Arrays.asList(2, 5, 4);
    private static final List<Integer> spacedTypes =
            Arrays.asList(1, 6, 14);
    /**
     * Map from media id to unlocked content URL. It is handed by reference to each
     * ReceiveMessageViewHolder when that holder is created, so setUnlockedUrls only reaches
     * holders created afterwards. Entries later put into the same map object are seen by existing
     * holders on their next bind.
     */
    private HashMap<String, String> unlockedUrls;

    /**
     * Computed once at class load from the display density of that moment. It is the side of the
     * square media box and the long side of every non-square box in both applyImageSize methods.
     */
    private static final int maxImageSize = DimenUtils.dpToPx(160.0F);

    /**
     * Optional decorations set by setTickets; null means the default bubble and no avatar frame.
     * bindBubbleStyle reads them on every bind of a sent or system row.
     */
    private FrameTicket frameTicket;
    private ChatBubbleTicket bubbleTicket;

    /**
     * Restyles only SendMessageViewHolder and SystemMessageViewHolder rows; for any other holder
     * the four views stay null and nothing changes. With a bubble ticket, the background comes
     * from the ticket's nine-patch URL and the text color from its color string. If
     * Color.parseColor rejects that string, the exception is swallowed and the text keeps its
     * current color. Without a ticket, the default shape and white90 text are applied, so
     * setTickets(null, null) reverts rows on their next bind.
     */
    private void bindBubbleStyle(RecyclerView.ViewHolder holder){
        View bubbleView = null;
        TextView contentText = null;
        ImageView avatarFrame = null;
        // Only the sent layout has a second frame view; the system branch leaves this null, so the
        // last block below is skipped for system rows.
        ImageView avatarFrame2 = null;

        if (holder instanceof SendMessageViewHolder){
            SendMessageViewHolder sendMessageViewHolder = (SendMessageViewHolder) holder;
            bubbleView = sendMessageViewHolder.binding.llSendView;
            contentText = sendMessageViewHolder.binding.tvRecycleChatSendContent;
            avatarFrame = sendMessageViewHolder.binding.avatarFrame;
            avatarFrame2 = sendMessageViewHolder.binding.avatarFrame2;
        }else if (holder instanceof SystemMessageViewHolder){
            SystemMessageViewHolder systemMessageViewHolder = (SystemMessageViewHolder) holder;
            bubbleView = systemMessageViewHolder.binding.bubbleLayout;
            contentText = systemMessageViewHolder.binding.contentText;
            avatarFrame = systemMessageViewHolder.binding.avatarFrame;
        }

        // The text color is only touched when a bubble view was found, so a holder type with text
        // but no bubble would get no styling at all.
        if (bubbleView != null) {
            if (bubbleTicket != null) {
                NinePatchDrawableUtils.INSTANCE.loadBackground(bubbleView, this.bubbleTicket.getExtras().getMsgBgUrl());
                if (contentText != null) {
                    try {
                        contentText.setTextColor(Color.parseColor(this.bubbleTicket.getExtras().getMsgTextColor()));
                    }
                    catch (Throwable ignore){}
                }
            } else {
                //set default bubble
                bubbleView.setBackground(ResourceUtils.getDrawableById(R.drawable.shape_chat_send));
                if (contentText != null) {
                    contentText.setTextColor(ResourceUtils.getColorValue(R.color.white90));
                }
            }
        }

        // Visibility is set in both directions on every bind, so a recycled row never keeps a
        // frame from an earlier ticket state.
        if (avatarFrame != null) {
            if (frameTicket != null) {
                Glide.with(avatarFrame).load(frameTicket.getExtras().getFrameUrl()).into(avatarFrame);
                avatarFrame.setVisibility(View.VISIBLE);
            } else {
                avatarFrame.setVisibility(View.GONE);
            }
        }

        if (avatarFrame2 != null) {
            if (frameTicket != null) {
                Glide.with(avatarFrame2).load(frameTicket.getExtras().getFrameUrl()).into(avatarFrame2);
                avatarFrame2.setVisibility(View.VISIBLE);
            } else {
                avatarFrame2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds one message and re-sorts the whole list with compareDescending. The conversation
     * wrapper is stored before the list changes. The message is removed first, so one already
     * present (by OldConversationMessage equality) ends up in the list once, as the new instance.
     */
    public void addMessage(OldConversationMessage message, CombinedConversationWrapper conversation) {
        this.conversation = conversation;

        try {
            messages.remove(message);
            messages.add(message);

            // Collections.sort can throw IllegalArgumentException when a comparator breaks its
            // contract. The catch records the failure and restores no order, so the adapter
            // refreshes with whatever order the list holds.
            Collections.sort(messages, ChatMessageAdapter::compareDescending);
        } catch (Exception e) {
            e.printStackTrace();

            // The breadcrumb lists each message's creation millis, one per line, then an end
            // marker, so the crash report shows the timestamps the sort compared.
            StringBuilder t = new StringBuilder();
            t.append("conversations create at :");

            for (OldConversationMessage msg: messages) {
                t.append(msg.getCreateAtMillis());
                t.append("，\n");
            }
            t.append("** end **");

            FirebaseCrashlytics.getInstance().log(t.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // A full refresh rather than an item insert, since the sort may have moved any row.
        notifyDataSetChanged();
    }

    /**
     * Chooses the layout for a message; onCreateViewHolder maps the results to holders. 1 is
     * SendMessageViewHolder, 2 ReceiveMessageViewHolder, 3 AcceptFriendViewHolder, 5
     * AskGiftViewHolder, 6 SystemMessageViewHolder, 7 RichTextMessageViewHolder, 8
     * LeadVideoCallMessageViewHolder, 13 UnlockMessageViewHolder, 14 UnlockGiftMessageViewHolder
     * and 15 NewIntimacyMessageViewHolder. 4, and every unmatched type, gets
     * UpdateMessageViewHolder. onBindViewHolder calls this up to four times per row, so a type 166
     * message parses its JSON on each call.
     */
    @Override
    public int getItemViewType(int position) {
        OldConversationMessage convMessage = messages.get(position);
        int type = convMessage.getMsgType();
        if (type == 4
                || type == 37
                || type == 1029
                || type == 1030
                || type == 54
                || type == 41) {
            return 3;
        } else if (type == 1
                || type == 10001
                || type == 84
                || type == 6
                || type == 82
                || type == 7
                || type == 8
                || type == 83
                || type == 9
                || type == 76
                || type == 1026
                || type == 1023
                || type == 1025
                || type == 1024
                || type == 1033
                || type == 1034
                || type == 125) {
            // Direction depends on the sender. A message whose sender uid equals the current user
            // id stored on it takes the sent layout (1); every other message takes the received
            // layout (2).
            if (messages.get(position).getSenderUid() == messages.get(position).getCurrentUserId()) {
                return 1;
            }
            return 2;
        } else if (type == 10002) {
            return 5;
        } else if (type == 10003) {
            return 6;
        } else if (type == 128) {
            return 7;
        } else if (type == 142) {
            return 8;
        } else if (type == 148) {
            return 13;
        } else if (type == 166) {
            // Type 166 splits on its JSON parameter. Unlock type 5 gets the unlock-gift row (14);
            // a blank parameter or any other unlock type falls back to the update row (4).
            String strParams = convMessage.getParameter();
            if (!TextUtils.isEmpty(strParams)) {
                ConvUnlockMessageParameter params =
                        GsonUtils.fromJson(strParams, ConvUnlockMessageParameter.class);
                if (params.getConvUnlockType() == 5) {
                    return 14;
                }
            }
            return 4;
        } else if (type == 176) {
            return 15;
        } else {
            return 4;
        }
    }

    /**
     * A name that arrives after rows exist refreshes them. If the list is still empty there is
     * nothing to redraw, because rows bound later read the field anyway.
     */
    public void setSenderName(String senderName) {
        if (TextUtils.isEmpty(this.senderName)) {
            this.senderName = senderName;
            if (getItemCount() > 0) {
                notifyDataSetChanged();
            }
        }
    }

    public void setPartnerName(String partnerName) {
        if (TextUtils.isEmpty(this.partnerName)) {
            this.partnerName = partnerName;
            if (getItemCount() > 0) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Text for NewIntimacyMessageViewHolder rows. Like the names, it is accepted only once, while
     * still empty.
     */
    private String intimacyText = "";

    public void setIntimacyText(String value) {
        if (TextUtils.isEmpty(this.intimacyText)) {
            this.intimacyText = value;
            if (getItemCount() > 0) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Loads a page of messages. With clean set, the list is emptied first; otherwise the batch
     * goes in front, so the rows already shown move down by the batch size. There is no sort and
     * no duplicate removal here, unlike addMessage, so a message both in the batch and in the list
     * would appear twice.
     */
    public void setMessages(
            List<OldConversationMessage> messages,
            CombinedConversationWrapper conversation,
            boolean clean,
            boolean hasMoreHistory) {
        this.conversation = conversation;
        this.hasMoreHistory = hasMoreHistory;

        // clear runs before the insert, so with clean set the list ends up holding exactly the
        // batch.
        if (clean) {
            this.messages.clear();
        }
        this.messages.addAll(0, messages);

        notifyDataSetChanged();
    }

    /**
     * No refresh here. Rows pick up the new tickets only when they are next bound.
     */
    public void setTickets(FrameTicket frameTicket, ChatBubbleTicket bubbleTicket) {
        this.frameTicket = frameTicket;
        this.bubbleTicket = bubbleTicket;
    }

    /**
     * Binds in three steps: a neighbour code, the holder's own bind, then the top margin. The code
     * is 10 for the first row, 11 when the row above has the same view type, and 12 otherwise. For
     * example, rows with view types [1, 1, 2] get 10, 11 and 12. The code reaches
     * BaseViewHolder.bind as its viewType argument.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int moreType;
        if (position == 0) {
            moreType = 10;
        } else {
            int curType = getItemViewType(position);
            int preType = getItemViewType(position - 1);
            if (curType == preType) {
                moreType = 11;
            } else {
                moreType = 12;
            }
        }

        // Branch order matters. A BaseViewHolder takes the first branch, and only that branch runs
        // bindBubbleStyle.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder)
                    .bind(
                            senderName,
                            partnerName,
                            messages,
                            position,
                            moreType,
                            hasMoreHistory,
                            listener);
            // Styling runs after bind, so the ticket background and text color override whatever
            // the holder's layout set.
            bindBubbleStyle(holder);
        } else if (holder instanceof RichTextMessageViewHolder) {
            ((RichTextMessageViewHolder) holder).bindRichText(messages, position, listener);
        } else if (holder instanceof LeadVideoCallMessageViewHolder) {
            ((LeadVideoCallMessageViewHolder) holder)
                    .bindCard(
                            senderName,
                            partnerName,
                            messages,
                            position,
                            pricePerMinute,
                            listener);
        } else if (holder instanceof NewIntimacyMessageViewHolder) {
            ((NewIntimacyMessageViewHolder) holder).bindIntimacyMessage(intimacyText,
                    senderName,
                    partnerName,
                    messages,
                    position,
                    listener);
        }


        // 根据spacedTypes & compactTypes设置listItem的margin
        ViewGroup.MarginLayoutParams layoutParams =
                (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // The margin is written on every bind, including the zero cases, because a recycled view
        // keeps the layout params of its previous row.
        if (position > 0) {
            int curType = getItemViewType(position);
            int preType = getItemViewType(position - 1);
            if ((compactTypes.contains(curType) && spacedTypes.contains(preType))
                    || (compactTypes.contains(preType) && spacedTypes.contains(curType))) {
                layoutParams.topMargin = DimenUtils.dpToPx(10);
            } else {
                layoutParams.topMargin = 0;
            }
        } else {
            layoutParams.topMargin = 0;
        }
        holder.itemView.setLayoutParams(layoutParams);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        // The context is taken from the RecyclerView each time a holder is created, and handed to
        // the holders that load images with Glide.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder;
        // Each view type inflates its own binding without attaching it, since the RecyclerView
        // attaches the row later. View type 4 and any unlisted value fall through to the update
        // row.
        if (viewType == 1) {
            ItemRecycleChatMessageSendBinding binding =
                    ItemRecycleChatMessageSendBinding.inflate(inflater, parent, false);
            holder = new SendMessageViewHolder(context, binding);
        } else if (viewType == 2) {
            ItemRecycleChatMessageReceiveBinding binding =
                    ItemRecycleChatMessageReceiveBinding.inflate(inflater, parent, false);
            holder = new ReceiveMessageViewHolder(context, binding, unlockedUrls);
        } else if (viewType == 6) {
            ItemRecycleChatMessageSystemBinding binding =
                    ItemRecycleChatMessageSystemBinding.inflate(inflater, parent, false);
            holder = new SystemMessageViewHolder(context, binding);
        } else if (viewType == 3) {
            ItemRecycleChatMessageFriendBinding binding =
                    ItemRecycleChatMessageFriendBinding.inflate(inflater, parent, false);
            holder = new AcceptFriendViewHolder(binding);
        } else if (viewType == 5) {
            ItemRecycleChatMessageGiftBinding binding =
                    ItemRecycleChatMessageGiftBinding.inflate(inflater, parent, false);
            holder = new AskGiftViewHolder(context, binding);
        } else if (viewType == 13) {
            ItemRecycleChatMessageUnlockBinding binding =
                    ItemRecycleChatMessageUnlockBinding.inflate(inflater, parent, false);
            holder = new UnlockMessageViewHolder(binding);
        } else if (viewType == 7) {
            ItemRecycleRichTextBinding richTextBinding =
                    ItemRecycleRichTextBinding.inflate(inflater, parent, false);
            holder = new RichTextMessageViewHolder(richTextBinding);
        } else if (viewType == 8) {
            ItemRecycleChatMessageLeadVideoCallBinding binding =
                    ItemRecycleChatMessageLeadVideoCallBinding.inflate(inflater, parent, false);
            holder = new LeadVideoCallMessageViewHolder(context, binding);
        } else if (viewType == 14) {
            ItemRecycleChatMessageSendUnlockGiftBinding binding =
                    ItemRecycleChatMessageSendUnlockGiftBinding.inflate(inflater, parent, false);
                holder = new UnlockGiftMessageViewHolder(context, binding);
        } else if (viewType == 15) {
            ItemRecycleNotificationMessageNewIntimacyBinding binding =
                    ItemRecycleNotificationMessageNewIntimacyBinding.inflate(inflater, parent, false);
            holder = new NewIntimacyMessageViewHolder(context, binding);
        } else {
            ItemRecycleChatMessageUpdateBinding binding =
                    ItemRecycleChatMessageUpdateBinding.inflate(inflater, parent, false);
            holder = new UpdateMessageViewHolder(binding);
        }
        return holder;
    }

    /**
     * Unlike the name setters, this always overwrites and refreshes. Only the call card rows (view
     * type 8) show the value, as a formatted per-minute string.
     */
    public void setPricePerMinute(int pricePerMinute) {
        this.pricePerMinute = pricePerMinute;
        if (getItemCount() > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Only acts on received rows (view type 2) that are found in the list and whose holder is
     * currently attached. The holder is looked up at index.
     */
    public void updateReplyText(String replyText, OldConversationMessage message, RecyclerView recyclerView) {
        int index = messages.indexOf(message);
        if (index < 0) {
            return;
        }
        // Only an attached holder is updated. A row that is off screen keeps nothing, and its next
        // bind redraws the translation line from getDisplayText.
        if (getItemViewType(index) == 2 && recyclerView != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
            if (holder == null) {
                return;
            }
            // The reply is drawn only when it differs from the body, so a reply equal to the
            // original text adds no second line.
            if (holder instanceof ReceiveMessageViewHolder && !replyText.equals(message.getBody())) {
                ((ReceiveMessageViewHolder) holder).showReplyText(replyText);
            }
            // Only when the updated row is the last one does the list scroll. The scroll is
            // posted, so it runs after the current call has returned and the taller row is taken
            // into account.
            if (index != messages.size() - 1) {
                return;
            }
            recyclerView.post(() -> {
                if (recyclerView == null) {
                    return;
                }
                recyclerView.scrollToPosition(getItemCount() - 1);
            });
        }
    }

    /**
     * Reverses OldConversationMessage's natural order. addMessage sorts with it, so the row ranked
     * first by compareTo ends up last.
     */
    private static int compareDescending(OldConversationMessage msg1, OldConversationMessage msg2) {
        return msg1.compareTo(msg2) * -1;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Shared by every holder through bind, and null until setListener is called; most row
     * callbacks check it for null before calling it.
     */
    private MessageActionListener listener;

    public void setListener(MessageActionListener listener) {
        this.listener = listener;
    }

    public void setUnlockedUrls(HashMap<String, String> unlockedUrls) {
        this.unlockedUrls = unlockedUrls;
    }

    /**
     * Row for view type 8: a call card with both avatars and the per-minute price. It does not
     * extend BaseViewHolder, so the adapter calls bindCard directly and no bubble styling applies.
     */
    public static class LeadVideoCallMessageViewHolder extends RecyclerView.ViewHolder {
        private ItemRecycleChatMessageLeadVideoCallBinding binding;
        private RequestOptions avatarOptions = new RequestOptions().circleCrop()
                .placeholder(R.drawable.icon_video_head_124)
                .dontAnimate();
        private Context context;

        public LeadVideoCallMessageViewHolder(
                Context context, ItemRecycleChatMessageLeadVideoCallBinding binding) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;
        }

        public void bindCard(
                String senderName,
                String partnerName,
                List<OldConversationMessage> messages,
                int position,
                int pricePerMinute,
                MessageActionListener listener) {
            OldConversationMessage msg = messages.get(position);
            if (position == 0) {
                binding.timeText.setText(TimeUtils.formatChatTime(msg.getCreateAtMillis()));
                binding.timeText.setVisibility(View.VISIBLE);
            } else {
                // Both times are cut to whole minutes since the epoch, and the divider shows only
                // when they differ by more than 5. So rows at 10:00:59 and 10:06:00 (5 min 1 s
                // apart) show it, while rows at 10:00:00 and 10:05:59 (5 min 59 s apart) do not.
                // The first row always shows its time.
                long lastTime = msg.getCreateAtMillis() / (1000 * 60);
                long preTime =
                        messages.get(position - 1).getCreateAtMillis() / (1000 * 60);
                if (lastTime - preTime > 5) { // 5分钟没有消息就显示一次分割线
                    binding.timeText.setText(TimeUtils.formatChatTime(msg.getCreateAtMillis()));
                    binding.timeText.setVisibility(View.VISIBLE);
                } else {
                    binding.timeText.setVisibility(View.GONE);
                }
            }
            // Both avatars load from the adapter's senderName and partnerName values, with a
            // circle crop and the head icon as placeholder.
            Glide.with(context).load(senderName).apply(avatarOptions).into(
                    binding.avatarView);
            Glide.with(context).load(partnerName).apply(avatarOptions).into(
                    binding.avatarView2);
            binding.priceText.setText(
                    ResourceUtils.getFormattedString(R.string.per_minute, pricePerMinute));
            // The button listener is replaced on every bind, so it always belongs to the current
            // card.
            binding.callButton.setOnClickListener(v -> onCardClick(listener, v));
        }

        /**
         * Records the tap with the tracker, clears the ContactTracker flag and logs the card
         * event, then hands the fixed tag conv_card_pc to the listener.
         */
        private static void onCardClick(MessageActionListener listener, View view) {
            Tracker.onClick(view);
            ContactTracker.INSTANCE.setFlag(false);
            EventTracker.logEvent("CONV_CARD_PC_CLICK");
            listener.onCardAction("conv_card_pc");
        }
    }

    /**
     * Row for view type 1, messages sent by the current user: text, voice, image or a placeholder
     * image, plus a send-status indicator.
     */
    public static class SendMessageViewHolder extends BaseViewHolder {
        private ItemRecycleChatMessageSendBinding binding;
        private RequestOptions avatarOptions = new RequestOptions().circleCrop()
                .placeholder(R.drawable.icon_video_head_124)
                .dontAnimate();
        private Context context;

        public SendMessageViewHolder(
                Context context, ItemRecycleChatMessageSendBinding binding) {
            super(binding.getRoot());

            this.context = context;
            this.binding = binding;
        }

        /**
         * Starts by clearing both click listeners and hiding the loading background, the media box
         * and the voice bar, because a recycled holder may still show them from another message.
         * Each branch below then turns on only what its content needs.
         */
        public void bindMessage(String senderName, List<OldConversationMessage> messages, MessageActionListener listener, int position, int viewType)
        {
            binding.llSendView.setOnClickListener(null);
            binding.rlRecycleChatSendContent.setOnClickListener(null);
            binding.rlRecycleChatSendContent.setVisibility(View.VISIBLE);
            OldConversationMessage msg = messages.get(position);

            binding.viewLoadingBg.setVisibility(View.GONE);
            binding.llMediaRoot.setVisibility(View.GONE);
            binding.tvSendChatVoiceLen.setVisibility(View.GONE);
            // The time divider follows the same five-minute rule as the call card, but on this
            // row's own time view.
            if (position == 0) {
                binding.tvRecycleChatSendTime.setText(TimeUtils.formatChatTime(msg.getCreateAtMillis()));
                binding.tvRecycleChatSendTime.setVisibility(View.VISIBLE);
            } else {
                long lastTime = msg.getCreateAtMillis() / (1000 * 60);
                long preTime =
                        messages.get(position - 1).getCreateAtMillis() / (1000 * 60);
                if (lastTime - preTime > 5) { // 5分钟没有消息就显示一次分割线
                    binding.tvRecycleChatSendTime.setText(TimeUtils.formatChatTime(msg.getCreateAtMillis()));
                    binding.tvRecycleChatSendTime.setVisibility(View.VISIBLE);
                } else {
                    binding.tvRecycleChatSendTime.setVisibility(View.GONE);
                }
            }
            // senderName fills both avatar slots of the sent layout.
            Glide.with(context).load(senderName).apply(avatarOptions).into(
                    this.binding.avatarView);
            Glide.with(context).load(senderName).apply(avatarOptions).into(
                    this.binding.avatarView2);

            final String strParams = msg.getParameter();
            // Type 76 carries a JSON MediaMessageParameter. The parsed object is stored back on
            // the message with setMediaParameter. Media type 5 is drawn as voice and media type 1
            // as an image.
            if (msg.getMsgType() == 76 && !TextUtils.isEmpty(strParams)) {
                binding.llSendView.setVisibility(View.VISIBLE);
                binding.image.setVisibility(View.GONE);
                MediaMessageParameter params =
                        GsonUtils.fromJson(strParams, MediaMessageParameter.class);
                final MediaMessageParameter media = params;
                msg.setMediaParameter(media);
                if (media.getMessageType() == 5) {
                    VoicePlayer.getInstance()
                            .bindView(
                                    binding.pbVoice,
                                    binding.ltVoice,
                                    media.getAudioUrl());
                    // The bubble shows the duration followed by a double quote, so 12 becomes 12".
                    // The bar width in pixels is (length - 1) * 200 / 59: 30 seconds gives 98 and
                    // 60 gives 200. There is no cap, so 90 gives 301. At 1 second or less the bar
                    // is hidden.
                    int length = media.getDuration();
                    binding.tvRecycleChatSendContent.setText(length + "\"");
                    if (length > 1) {
                        binding.tvSendChatVoiceLen.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams stubLayoutParams =
                                binding.tvSendChatVoiceLen.getLayoutParams();
                        stubLayoutParams.width = (int) ((length - 1) * 200 / 59f);
                        binding.tvSendChatVoiceLen.setLayoutParams(stubLayoutParams);
                    } else {
                        // 不显示时长条
                        binding.tvSendChatVoiceLen.setVisibility(View.GONE);
                    }
                    // Playback goes through the shared VoicePlayer. bindView above has already
                    // tied this row's progress and animation views to the same audio URL.
                    binding.llSendView.setOnClickListener(v -> {
                        Tracker.onClick(v);
                        VoicePlayer.getInstance()
                                .play(
                                        binding.pbVoice,
                                        binding.ltVoice,
                                        media.getAudioUrl());
                    });
                } else if (media.getMessageType() == 1) {
                    // Images hide the text bubble and show the media box, which is filled with a
                    // dark placeholder color until the thumbnail arrives.
                    binding.rlRecycleChatSendContent.setVisibility(View.GONE);
                    int width = media.getWidth();
                    int height = media.getHeight();
                    int messageType = media.getMessageType();
                    binding.llMediaRoot.setVisibility(View.VISIBLE);
                    Glide.with(context).load(media.getThumbnail())
                            .placeholder(new ColorDrawable(
                                    ResourceUtils.getColorValue(
                                            R.color.black_28272A))) // 占位色
                            .into(binding.ivMediaImage);

                    applyImageSize(messageType, width, height);
                    // Taps go through onMessageClick, which sends failed messages to
                    // onSendStatusClick rather than onMessageClick.
                    binding.flMediaLayout.setOnClickListener(
                            v -> onMessageClick(listener, msg, v));
                }
            } else if (msg.getMsgType() == 10001){
                showPlaceholder();
            } else if (msg.getMsgType() == 1) {
                // Text (type 1) shows the placeholder only when its JSON parameter has isSayHi set
                // to a boolean true. A blank parameter, a missing key or a non-boolean value shows
                // the text.
                String textParams = msg.getParameter();
                if (textParams == null || textParams.isEmpty()){
                    // no parameter
                    showTextMessage(msg);
                } else {
                    Gson gson = new Gson();
                    Type type = new TypeToken<HashMap<String, Object>>() {}.getType();
                    // 将JSON字符串解析为HashMap<String, Object>
                    Map<String, Object> dataMap = gson.fromJson(textParams, type);

                    boolean isSayHi = (dataMap.get("isSayHi") instanceof Boolean && (Boolean) dataMap.get("isSayHi"));
                    if (isSayHi){
                        showPlaceholder();
                    }else{
                        showTextMessage(msg);
                    }
                }
            } else {
                showTextMessage(msg);
            }

            // Status 2 and -1 show the error icon and stop the spinner. Status 1 shows the loading
            // background and starts the spinner. Any other value hides both icons.
            if (msg.getSendStatus() == 2 || msg.getSendStatus() == -1) {
                // 失败或中止了
                binding.ivSendImgStatusError.setVisibility(View.VISIBLE);
                binding.ivSendImgStatusLoading.setVisibility(View.GONE);
                binding.ivSendImgStatusError.setImageResource(R.drawable.icon_send_img_error);
                Animation anim = binding.ivSendImgStatusLoading.getAnimation();
                if (anim != null) {
                    anim.cancel();
                }
                if (spinAnimator != null) {
                    spinAnimator.cancel();
                }
            } else if (msg.getSendStatus() == 1) {
                binding.viewLoadingBg.setVisibility(View.VISIBLE);
                binding.ivSendImgStatusLoading.setVisibility(View.VISIBLE);
                binding.ivSendImgStatusError.setVisibility(View.GONE);
                binding.ivSendImgStatusLoading.setImageResource(R.drawable.icon_send_img_loading);
                spinView(binding.ivSendImgStatusLoading);
            } else {
                binding.ivSendImgStatusLoading.setVisibility(View.GONE);
                binding.ivSendImgStatusError.setVisibility(View.GONE);
                if (spinAnimator != null) {
                    spinAnimator.cancel();
                }
            }

            // These message types add the video icon. The receive holder uses the same list for
            // its trailing video drawable.
            if (msg.getMsgType() == 6
                    || msg.getMsgType() == 82
                    || msg.getMsgType() == 7
                    || msg.getMsgType() == 9
                    || msg.getMsgType() == 8
                    || msg.getMsgType() == 83) {
                binding.ivRecycleChatSendVideoIcon.setVisibility(View.VISIBLE);
            } else {
                binding.ivRecycleChatSendVideoIcon.setVisibility(View.GONE);
            }
        }

        /**
         * Sizes the media box from the image. A square gets 160dp by 160dp with FIT_XY. Taller
         * than twice the width gets 100dp wide by 160dp; wider than twice the height gets 160dp by
         * 100dp. Other landscape images get 160dp by 140dp and other portrait ones 140dp by 160dp,
         * all with CENTER_CROP. For example, 300 x 1000 takes the tall case and 400 x 300 the
         * landscape one. If either dimension is 0 or less, the box stays 160dp square and the
         * scale type is left unchanged.
         */
        private void applyImageSize(int messageType, int width, int height){
            float w = maxImageSize, h = maxImageSize;

            if (messageType == 1){
                if (width > 0 && height > 0) {
                    if (height == width) {
                        h = w = maxImageSize;
                        binding.ivMediaImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else if (height > width * 2) {
                        w = DimenUtils.dpToPx(100);
                        h = maxImageSize;
                        binding.ivMediaImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else if (width > height * 2) {
                        w = maxImageSize;
                        h = DimenUtils.dpToPx(100);
                        binding.ivMediaImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else if (width > height) {
                        w = maxImageSize;
                        h = DimenUtils.dpToPx(140);
                        binding.ivMediaImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        h = maxImageSize;
                        w = DimenUtils.dpToPx(140);
                        binding.ivMediaImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
            }else{
                binding.ivMediaImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            ViewGroup.LayoutParams layoutParams = binding.flMediaLayout.getLayoutParams();
            layoutParams.width = (int) w;
            layoutParams.height = (int) h;
            binding.flMediaLayout.setLayoutParams(layoutParams);
        }

        /**
         * Also hides the voice views, since the bubble may have shown a voice message before being
         * recycled.
         */
        private void showTextMessage(OldConversationMessage msg){
            binding.llSendView.setVisibility(View.VISIBLE);
            binding.image.setVisibility(View.GONE);

            binding.ltVoice.setVisibility(View.GONE);
            binding.pbVoice.setVisibility(View.GONE);

            binding.tvRecycleChatSendContent.setText(msg.getBody());
            binding.tvSendChatVoiceLen.setVisibility(View.GONE);
        }

        /**
         * The placeholder swaps the bubble for the image view and sets no text.
         */
        private void showPlaceholder(){
            binding.llSendView.setVisibility(View.GONE);
            binding.image.setVisibility(View.VISIBLE);
        }



        /**
         * Created on the first loading state and then reused. It targets the view given on that
         * first call, which is always this holder's ivSendImgStatusLoading.
         */
        private ObjectAnimator spinAnimator;

        /**
         * Spins 360 degrees every 500 ms without end. Start is skipped while the animator is
         * already running, so repeated binds in the loading state do not restart the turn. Only
         * cancel, in the failed and done branches, stops it.
         */
        private void spinView(AppCompatImageView view){
            if (spinAnimator == null) {
                spinAnimator=ObjectAnimator.ofFloat(view,"rotation",0,360);
                spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
                spinAnimator.setDuration(500);
            }
            if (!spinAnimator.isStarted()) {
                spinAnimator.start();
            }
        }

        /**
         * Adapter entry point. The neighbour code from onBindViewHolder arrives here as viewType.
         */
        @Override
        void bind(
                String senderName,
                String partnerName,
                List<OldConversationMessage> messages,
                int position,
                int viewType,
                boolean hasMoreHistory,
                MessageActionListener listener) {
            bindMessage(senderName, messages, listener, position, viewType);
        }

        /**
         * Every tap is tracked, but ClickDebouncer drops a second tap in quick succession. A
         * failed message (status 2 or -1) reports that status; any other message reports the view
         * and message to onMessageClick.
         */
        private static void onMessageClick(
                MessageActionListener listener, OldConversationMessage message, View view) {
            Tracker.onClick(view);
            if (ClickDebouncer.isDoubleClick()) {
                return;
            }

            if (listener != null) {
                if(message.getSendStatus() == 2 || message.getSendStatus() == -1){
                    listener.onSendStatusClick(message.getSendStatus());
                }else{
                    listener.onMessageClick(view, message);
                }
            }
        }
    }

    /**
     * Row for view type 2, messages from other users: text with an optional translation or reply
     * line, voice, image, video, or a question card with two answers.
     */
    public static class ReceiveMessageViewHolder extends BaseViewHolder {
        private Context context;
        private ItemRecycleChatMessageReceiveBinding binding;
        /**
         * Replaced by the constructor's map, which may be null; bind checks for null before
         * reading it.
         */
        HashMap<String, String> unlockedUrls = new HashMap<>();

        /**
         * avatarOptions is for avatars. thumbOptions crops to a circle and circleOptions fits to
         * center, and applyImageSize's result chooses between those two. blurOptions is used for
         * type 4 thumbnails that have no unlocked URL.
         */
        private final RequestOptions avatarOptions = new RequestOptions().circleCrop()
                .placeholder(R.drawable.icon_video_head_124)
                .error(R.drawable.icon_video_head_124)
                .dontAnimate();
        private final RequestOptions thumbOptions = new RequestOptions()
            .circleCrop()
            .dontAnimate();
        private final RequestOptions circleOptions = new RequestOptions().fitCenter()
            .dontAnimate();
        private final RequestOptions blurOptions = new RequestOptions()
            .placeholder(new ColorDrawable(ResourceUtils.getColorValue(R.color.black_28272A)))
            .circleCrop()
            .transform(new BlurTransformation(4, 3))
            .dontAnimate();

        public ReceiveMessageViewHolder(
                Context context, ItemRecycleChatMessageReceiveBinding binding, HashMap<String, String> unlockedUrls) {
            super(binding.getRoot());
            this.binding = binding;
            this.unlockedUrls = unlockedUrls;
            this.context = context;
        }

        /**
         * Debounced like the sent row's version, but always reports onMessageClick, whatever the
         * send status.
         */
        private static void onMessageClick(
                MessageActionListener listener, OldConversationMessage message, View view) {
            Tracker.onClick(view);
            if (ClickDebouncer.isDoubleClick()) {
                return;
            }

            if (listener != null) {
                listener.onMessageClick(view, message);
            }
        }

        /**
         * Wired to the first avatar. After the debounce it calls onFooterClick with no arguments.
         */
        private static void onFooterClick(
                MessageActionListener listener, View view) {
            Tracker.onClick(view);
            if (ClickDebouncer.isDoubleClick()) {
                return;
            }

            if (listener != null) {
                listener.onFooterClick();
            }

        }

        @Override
        public void bind(
                String senderName,
                String partnerName,
                List<OldConversationMessage> messages,
                int position,
                int viewType,
                boolean hasMoreHistory,
                MessageActionListener listener) {
            // Clears the voice tap, the body text, and every voice and report view first, since
            // bind turns on only the views a given message needs.
            binding.llChatReceiveText.setOnClickListener(null);
            OldConversationMessage msg = messages.get(position);

            String strParams = msg.getParameter();
            binding.tvRecycleChatReceiveContent.setText(msg.getBody());
            binding.pbVoice.setVisibility(View.GONE);
            binding.ltVoice.setVisibility(View.GONE);
            binding.tvRecycleChatVoiceLen.setVisibility(View.GONE);
            binding.viewVoicePoint.setVisibility(View.GONE);
            binding.viewShowReportBg.setVisibility(View.GONE);
            binding.viewShowReportBg2.setVisibility(View.GONE);
            binding.ivReportTop.setVisibility(View.GONE);
            binding.ivReportCenter.setVisibility(View.GONE);
            // Type 76 with a parameter hides the text bubble and branches on media type: 6 is the
            // question card, 5 voice, 1 or 3 an image, 2 a video, and 4 a video that may be
            // unlocked.
            if (msg.getMsgType() == 76 && !TextUtils.isEmpty(strParams)) {
                MediaMessageParameter media = GsonUtils.fromJson(strParams, MediaMessageParameter.class);
                msg.setMediaParameter(media);
                binding.llRecycleChatReceiveContent.setVisibility(View.GONE);
                if (media.getMessageType() == 6) {
                    binding.flMediaLayout.setVisibility(View.GONE);
                    binding.flQaLayout.setVisibility(View.VISIBLE);
                    Glide.with(context).load(partnerName).apply(avatarOptions).into(
                            binding.avatarView1);
                    binding.tvQuestion.setText(media.getQuestion());
                    // The answers arrive as a JSON array string. The two buttons are filled only
                    // when it has at least two entries, and only the first two are used.
                    List<String> answers = GsonUtils.fromJson(media.getAnswer(), List.class);
                    if (answers != null && answers.size() > 1) {
                        binding.tvAnswerFirst.setText(answers.get(0));
                        binding.tvAnswerSecond.setText(answers.get(1));
                    }
                    binding.tvQuestionFinished.setText(media.getQuestion());
                    // The answered flag is kept in PrefsManager under ANSWER_QUESTION plus the
                    // message id, so once a question is answered, every later bind shows the
                    // finished state.
                    if (PrefsManager.getInstance().getBoolean("ANSWER_QUESTION" + msg.getMessageId(), false)) {
                        binding.tvQuestionFinished.setVisibility(View.VISIBLE);
                        binding.llQa.setVisibility(View.GONE);
                    } else {
                        binding.tvQuestionFinished.setVisibility(View.GONE);
                        binding.llQa.setVisibility(View.VISIBLE);
                        // Each answer reports its index (0 or 1), switches the card to the
                        // finished state at once, and stores the flag, so the row already matches
                        // what its next bind will draw.
                        binding.tvAnswerFirst.setOnClickListener(v -> {
                            Tracker.onClick(v);
                            if (listener != null) {
                                listener.onQuestionAnswer(0, msg);
                            }
                            binding.llQa.setVisibility(View.GONE);
                            binding.tvQuestionFinished.setVisibility(View.VISIBLE);
                            PrefsManager.getInstance().putBoolean("ANSWER_QUESTION" + msg.getMessageId(), true);
                        });
                        binding.tvAnswerSecond.setOnClickListener(v -> {
                            Tracker.onClick(v);
                            if (listener != null) {
                                listener.onQuestionAnswer(1, msg);
                            }
                            binding.llQa.setVisibility(View.GONE);
                            binding.tvQuestionFinished.setVisibility(View.VISIBLE);
                            PrefsManager.getInstance().putBoolean("ANSWER_QUESTION" + msg.getMessageId(), true);
                        });
                    }
                    Glide.with(context).load(partnerName).apply(avatarOptions).into(
                            binding.avatarView3);
                } else {
                    binding.flQaLayout.setVisibility(View.GONE);
                    binding.flMediaLayout.setVisibility(View.VISIBLE);
                    // A media id found in unlockedUrls gives the URL of the unlocked content. A
                    // blank id or a null map gives null.
                    final String url = !TextUtils.isEmpty(media.getId()) && unlockedUrls != null ? unlockedUrls.get(media.getId()) : null;

                    int width = media.getWidth();
                    int height = media.getHeight();
                    // applyImageSize also sets the box size. Media type 1 gets circleOptions;
                    // every other type gets thumbOptions.
                    RequestOptions options = applyImageSize(media.getMessageType(), width, height) ? circleOptions : thumbOptions;
                    if (media.getMessageType() == 5) {
                        binding.llRecycleChatReceiveContent.setVisibility(View.VISIBLE);
                        binding.flMediaLayout.setVisibility(View.GONE);
                        VoicePlayer.getInstance().bindView(
                                        binding.pbVoice,
                                        binding.ltVoice,
                                        media.getAudioUrl());
                        Glide.with(context).load(partnerName).apply(options).into(
                                binding.avatarView1);

                        int length = media.getDuration();
                        binding.tvRecycleChatReceiveContent.setText(length + "\"");
                        if (length > 1) {
                            binding.tvRecycleChatVoiceLen.setVisibility(View.VISIBLE);
                            ViewGroup.LayoutParams stubLayoutParams =
                                    binding.tvRecycleChatVoiceLen.getLayoutParams();
                            stubLayoutParams.width = (int) ((length - 1) * 200 / 59f);
                            binding.tvRecycleChatVoiceLen.setLayoutParams(stubLayoutParams);
                        } else {
                            // 不显示时长条
                            binding.tvRecycleChatVoiceLen.setVisibility(View.GONE);
                        }
                        // viewVoicePoint shows until the voice has been played once. The flag key
                        // is PLAY_VIOICE_MSG plus the message id, and the tap below sets it before
                        // playing.
                        Boolean hasPlayed = PrefsManager.getInstance().getBoolean(
                                "PLAY_VIOICE_MSG" + msg.getMessageId(), false);
                        binding.viewVoicePoint.setVisibility(hasPlayed ? View.GONE : View.VISIBLE);

                        binding.llChatReceiveText.setOnClickListener(v -> {
                            Tracker.onClick(v);
                            binding.viewVoicePoint.setVisibility(View.GONE);
                            PrefsManager.getInstance().putBoolean("PLAY_VIOICE_MSG" + msg.getMessageId(), true);
                            VoicePlayer.getInstance().play(
                                    binding.pbVoice,
                                    binding.ltVoice,
                                    media.getAudioUrl());
                        });
                    } else if (media.getMessageType() == 1 || media.getMessageType() == 3) {
                        // An unlocked URL replaces both the full size and the thumbnail and marks
                        // the media unlocked, on the same parameter object stored on the message.
                        if (!TextUtils.isEmpty(url)) {
                            media.setUnlock(true);
                            media.setFullSize(url);
                            media.setThumbnail(url);
                        }
                        // Reported images load blurred at the media's own width and height, behind
                        // two overlay views and a center icon. Otherwise the plain thumbnail loads
                        // with the top icon, whose tap reports onImageClick.
                        if (msg.isReported()) {
                            binding.viewShowReportBg.setVisibility(View.VISIBLE);
                            binding.viewShowReportBg2.setVisibility(View.VISIBLE);
                            binding.ivReportCenter.setVisibility(View.VISIBLE);

                            RequestOptions imageBlurOption = new RequestOptions()
                                    .placeholder(new ColorDrawable(ResourceUtils.getColorValue(R.color.black_28272A)))
                                    .fitCenter()
                                    .override(width, height)
                                    .transform(new BlurTransformation(4, 60))
                                    .dontAnimate();
                            Glide.with(context)
                                    .load(media.getThumbnail())
                                    .placeholder(new ColorDrawable(ResourceUtils.getColorValue(R.color.black_28272A))) // 占位色
                                    .apply(imageBlurOption)
                                    .into(binding.ivMediaImage);
                            binding.viewShowReportBg.setOnClickListener(v -> {
                                Tracker.onClick(v);
                                if (listener != null && !msg.isReported()) {
                                    listener.onImageClick(msg);
                                }
                            });
                        } else {
                            binding.ivReportTop.setVisibility(View.VISIBLE);
                            Glide.with(context)
                                    .load(media.getThumbnail())
                                    .placeholder(new ColorDrawable(ResourceUtils.getColorValue(R.color.black_28272A))) // 占位色
                                    .apply(options)
                                    .into(binding.ivMediaImage);
                            binding.ivReportTop.setOnClickListener(v -> {
                                Tracker.onClick(v);
                                if (listener != null && !msg.isReported()) {
                                    listener.onImageClick(msg);
                                }
                            });
                        }
                    } else if (media.getMessageType() == 2) {
                        Glide.with(context)
                                .load(media.getVideoUrl())
                                .apply(options)
                                .placeholder(new ColorDrawable(ResourceUtils.getColorValue(R.color.black_28272A))) // 占位色
                                .into(binding.ivMediaImage);
                    } else if (media.getMessageType() == 4) {
                        // With an unlocked URL, type 4 stores it as the video URL and shows the
                        // clear thumbnail; without one the thumbnail is blurred.
                        if (!TextUtils.isEmpty(url)) {
                            media.setUnlock(true);
                            media.setVideoUrl(url);
                            Glide.with(context)
                                    .load(media.getThumbnail())
                                    .placeholder(new ColorDrawable(ResourceUtils.getColorValue(R.color.black_28272A))) // 占位色
                                    .apply(options)
                                    .into(binding.ivMediaImage);
                        } else {
                            Glide.with(context)
                                    .load(media.getThumbnail())
                                    .placeholder(new ColorDrawable(ResourceUtils.getColorValue(R.color.black_28272A))) // 占位色
                                    .apply(blurOptions)
                                    .into(binding.ivMediaImage);
                        }
                    }
                    // The play overlay shows only for video media types 2 and 4.
                    binding.ivMediaPlay.setVisibility(
                            media.getMessageType() == 2 || media.getMessageType() == 4 ? View.VISIBLE : View.GONE);
                    Glide.with(context).load(partnerName).apply(options).into(
                            binding.avatarView2);
                }
            } else {
                binding.llRecycleChatReceiveContent.setVisibility(View.VISIBLE);
                Glide.with(context).load(partnerName).apply(avatarOptions).into(
                        binding.avatarView1);
                binding.flMediaLayout.setVisibility(View.GONE);
                binding.flQaLayout.setVisibility(View.GONE);
            }

            binding.chatReceiveTranslationDivider.setVisibility(View.GONE);
            binding.tvRecycleChatReceiveTranslation.setVisibility(View.GONE);
            // For a text message, a display text that is non-empty and differs from the body is
            // shown under a divider. Otherwise the listener gets onTextMessageBound with
            // hasMoreHistory, on every such bind. Anything the listener produces reaches the row
            // only through a later bind or through updateReplyText.
            if (msg.getMsgType() == 1) {
                String translationText = msg.getDisplayText();
                if (translationText != null && !translationText.isEmpty() && !translationText.equals(msg.getBody())) {
                    binding.tvRecycleChatReceiveTranslation.setText(translationText);
                    binding.tvRecycleChatReceiveTranslation.setVisibility(View.VISIBLE);
                    binding.chatReceiveTranslationDivider.setVisibility(View.VISIBLE);
                } else {
                    binding.tvRecycleChatReceiveTranslation.setVisibility(View.GONE);
                    binding.chatReceiveTranslationDivider.setVisibility(View.GONE);
                    if (listener != null){
                        listener.onTextMessageBound(msg, hasMoreHistory);
                    }
                }
            }

            // The first row always shows its time; later rows follow the five-minute rule
            // described on the call card.
            if (position == 0) {
                binding.tvRecycleChatReceiveTime.setText(TimeUtils.formatChatTime(msg.getCreateAtMillis()));
                binding.tvRecycleChatReceiveTime.setVisibility(View.VISIBLE);
            } else {
                long lastTime =  msg.getCreateAtMillis() / (1000 * 60);
                long preTime =  messages.get(position - 1).getCreateAtMillis() / (1000 * 60);
                if (lastTime - preTime > 5) { // 5分钟没有消息就显示一次分割线
                    binding.tvRecycleChatReceiveTime.setText(TimeUtils.formatChatTime(msg.getCreateAtMillis()));
                    binding.tvRecycleChatReceiveTime.setVisibility(View.VISIBLE);
                } else {
                    binding.tvRecycleChatReceiveTime.setVisibility(View.GONE);
                }
            }

            // The message types that show the video icon on sent rows put a video drawable at the
            // end of the received text; every other type clears it.
            if (msg.getMsgType() == 6
                    || msg.getMsgType() == 82
                    || msg.getMsgType() == 7
                    || msg.getMsgType() == 9
                    || msg.getMsgType() == 8
                    || msg.getMsgType() == 83) {
                binding.tvRecycleChatReceiveContent.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        ResourceUtils.getDrawableById(R.drawable.icon_video_white_28),
                        null);
            } else {
                binding.tvRecycleChatReceiveContent.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }


            // Media taps and avatar taps are rewired on each bind, with the current message.
            binding.flMediaView.setOnClickListener(v -> ReceiveMessageViewHolder.onMessageClick(listener, msg, v));
            binding.avatarView1.setOnClickListener(v -> {
                ReceiveMessageViewHolder.onFooterClick(listener, v);
            });
        }

        /**
         * Uses the same size table as the sent holder's version, but applies it to flMediaView and
         * leaves the scale type alone for non-image types. Returns true only for media type 1,
         * which makes bind choose circleOptions.
         */
        private boolean applyImageSize(int messageType, int width, int height){
            float w = maxImageSize, h = maxImageSize;
            boolean isCircle = true;

            if (messageType == 1){
                isCircle = true;
                if (width > 0 && height > 0) {
                    if (height == width) {
                        h = w = maxImageSize;
                        binding.ivMediaImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else if (height > width * 2) {
                        w = DimenUtils.dpToPx(100);
                        h = maxImageSize;
                        binding.ivMediaImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else if (width > height * 2) {
                        w = maxImageSize;
                        h = DimenUtils.dpToPx(100);
                        binding.ivMediaImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else if (width > height) {
                        w = maxImageSize;
                        h = DimenUtils.dpToPx(140);
                        binding.ivMediaImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        h = maxImageSize;
                        w = DimenUtils.dpToPx(140);
                        binding.ivMediaImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
            }else{
                isCircle = false;
            }

            ViewGroup.LayoutParams layoutParams = binding.flMediaView.getLayoutParams();
            layoutParams.width = (int) w;
            layoutParams.height = (int) h;
            binding.flMediaView.setLayoutParams(layoutParams);

            return isCircle;
        }

        /**
         * Reuses the translation line and its divider. Blank or null text leaves the row
         * unchanged.
         */
        public void showReplyText(String replyText) {
            if (TextUtils.isEmpty(replyText)) {
                return;
            }
            binding.tvRecycleChatReceiveTranslation.setText(replyText);
            binding.chatReceiveTranslationDivider.setVisibility(View.VISIBLE);
            binding.tvRecycleChatReceiveTranslation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Row for view type 3, showing the message body as text.
     */
    public static class AcceptFriendViewHolder extends BaseViewHolder {
        ItemRecycleChatMessageFriendBinding binding;

        public AcceptFriendViewHolder(ItemRecycleChatMessageFriendBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindMessage(OldConversationMessage message) {
            logger.debug("setMessageInfo AcceptFriendViewHolder:{}, body:{}", message.getMsgType(), message.getBody());
            // Message types 1029 and 1030 hide the row and its text. Every other type makes them
            // visible again, so a recycled row reappears.
            if (message.getMsgType() == 1029
                    || message.getMsgType() == 1030) {
                itemView.setVisibility(View.GONE);
                binding.contentText.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                binding.contentText.setVisibility(View.VISIBLE);
                binding.contentText.setText(message.getBody());
            }
        }

        @Override
        void bind(
                String senderName,
                String partnerName,
                List<OldConversationMessage> messages,
                int position,
                int viewType,
                boolean hasMoreHistory,
                MessageActionListener listener) {
            bindMessage(messages.get(position));
        }
    }

    /**
     * Row for view type 5: a gift card whose price, icon and tap handler arrive asynchronously
     * from GiftManager.
     */
    public static class AskGiftViewHolder extends BaseViewHolder {
        private ItemRecycleChatMessageGiftBinding binding;
        private Context context;
        private String boundRequestId;

        public AskGiftViewHolder(Context context, ItemRecycleChatMessageGiftBinding binding) {
            super(binding.getRoot());

            this.context = context;
            this.binding = binding;
        }

        /**
         * Draws the time divider, then parses the AskGiftParameter and asks GiftManager for that
         * gift id, tagged with this message's request id.
         */
        public void bindGift(List<OldConversationMessage> messages, int position, MessageActionListener listener) {
            OldConversationMessage msg = messages.get(position);
            if (position == 0) {
                binding.timeText.setText(TimeUtils.formatChatTime(msg.getCreateAtMillis()));
                binding.timeText.setVisibility(View.VISIBLE);
            } else {
                long lastTime = msg.getCreateAtMillis() / (1000 * 60);
                long preTime =
                        messages.get(position - 1).getCreateAtMillis() / (1000 * 60);
                if (lastTime - preTime > 5) { // 5分钟没有消息就显示一次分割线
                    binding.timeText.setText(TimeUtils.formatChatTime(msg.getCreateAtMillis()));
                    binding.timeText.setVisibility(View.VISIBLE);
                } else {
                    binding.timeText.setVisibility(View.GONE);
                }
            }
            final String strParams = msg.getParameter();
            binding.cardLayout.setOnClickListener(null);
            final AskGiftParameter params =
                    GsonUtils.fromJson(strParams, AskGiftParameter.class);

            // The request id is this message's hashCode as a string. The result is applied only
            // when the callback's id still matches the message this row is bound to. On error
            // nothing is updated, and the card stays unclickable because its listener was cleared above.
            boundRequestId = String.valueOf(msg.hashCode());
            GiftManager.getInstance().getGiftItem(params.getGiftId(), String.valueOf(msg.hashCode()), new GiftManager.GiftItemCallback() {
                @Override
                public void onGiftReady(AppConfigInformation.Gift ticketGift, String requestId) {
                    if (requestId != null && requestId.equals(boundRequestId)) {
                        // A gift with a non-empty ticket id shows its discount price; otherwise it
                        // shows the regular price.
                        if(!TextUtils.isEmpty(ticketGift.getTicketId())){
                            binding.priceText.setText(String.valueOf(ticketGift.getDiscountPrice()));
                        }else{
                            binding.priceText.setText(String.valueOf(ticketGift.getPrice()));
                        }

                        RequestOptions options = new RequestOptions().dontAnimate().circleCrop();
                        Glide.with(context).load(ticketGift.getIcon()).apply(options).into(
                                binding.giftIcon);
                        binding.cardLayout.setOnClickListener(
                                v -> AskGiftViewHolder.onGiftClick(listener, params, ticketGift, v));
                    }

                }
                @Override
                public void onError(String error) {}
            });


        }

        /**
         * Passes the gift id requested in the message, together with the resolved gift and its
         * ticket id, which may be empty.
         */
        private static void onGiftClick(
                MessageActionListener listener,
                AskGiftParameter askGiftParameter,
                AppConfigInformation.Gift gift,
                View view) {
            Tracker.onClick(view);
            if (listener != null) {
                listener.onGiftClick(askGiftParameter.getGiftId(), gift.getTicketId(), gift);
            }
        }

        @Override
        void bind(
                String senderName,
                String partnerName,
                List<OldConversationMessage> messages,
                int position,
                int viewType,
                boolean hasMoreHistory,
                MessageActionListener listener) {
            bindGift(messages, position, listener);
        }
    }

    /**
     * Row for view type 6: the body text, a gift image taken from the JSON parameter, and an
     * avatar loaded from senderName. It also receives the bubble and frame styling.
     */
    public static class SystemMessageViewHolder extends BaseViewHolder {
        private ItemRecycleChatMessageSystemBinding binding;
        private Context context;

        public SystemMessageViewHolder(
                Context context, ItemRecycleChatMessageSystemBinding binding) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;
        }

        /**
         * moreType receives the neighbour code (10, 11 or 12) from the adapter.
         */
        public void bindSystem(List<OldConversationMessage> messages, int position, String senderName, int moreType) {
            OldConversationMessage convMessage = messages.get(position);
            if (position == 0) {
                binding.timeText.setText(TimeUtils.formatChatTime(convMessage.getCreateAtMillis()));
                binding.timeText.setVisibility(View.VISIBLE);
            } else {
                long lastTime = convMessage.getCreateAtMillis() / (1000 * 60);
                long preTime =
                        messages.get(position - 1).getCreateAtMillis() / (1000 * 60);
                if (lastTime - preTime > 5) { // 5分钟没有消息就显示一次分割线
                    binding.timeText.setText(
                            TimeUtils.formatChatTime(convMessage.getCreateAtMillis()));
                    binding.timeText.setVisibility(View.VISIBLE);
                } else {
                    binding.timeText.setVisibility(View.GONE);
                }
            }
            binding.contentText.setText(convMessage.getBody());
            // 礼物信息
            ConversationGiftMessageParameter giftMessageParameter = GsonUtils.fromJson(convMessage.getParameter(), ConversationGiftMessageParameter.class);

            Glide.with(context).load(giftMessageParameter.getImg()).into(binding.giftImage);
            Glide.with(context).load(senderName).into(binding.avatarView);
        }

        @Override
        void bind(
                String senderName,
                String partnerName,
                List<OldConversationMessage> messages,
                int position,
                int viewType,
                boolean hasMoreHistory,
                MessageActionListener listener) {
            bindSystem(messages, position, senderName, viewType);
        }
    }

    /**
     * Row for view type 13. It shows only the message body, with no time divider and no tap
     * handling.
     */
    public static class UnlockMessageViewHolder extends BaseViewHolder {
        private ItemRecycleChatMessageUnlockBinding binding;

        public UnlockMessageViewHolder(ItemRecycleChatMessageUnlockBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        void bind(
                String senderName,
                String partnerName,
                List<OldConversationMessage> messages,
                int position,
                int viewType,
                boolean hasMoreHistory,
                MessageActionListener listener) {
            OldConversationMessage msg = messages.get(position);
            binding.contentText.setText(msg.getBody());
        }
    }

    /**
     * Row for view type 14 (type 166 messages with unlock type 5): a time divider and the sender
     * avatar; the body is not drawn here.
     */
    public static class UnlockGiftMessageViewHolder extends BaseViewHolder {
        private ItemRecycleChatMessageSendUnlockGiftBinding binding;
        private RequestOptions glideOptions  = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.icon_video_head_124)
                .dontAnimate();
        private Context context;

        public UnlockGiftMessageViewHolder(Context context, ItemRecycleChatMessageSendUnlockGiftBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.context = context;
        }

        @Override
        void bind(String senderName, String partnerName, List<OldConversationMessage> messages, int position, int viewType, boolean hasMoreHistory, MessageActionListener listener) {
            OldConversationMessage msg = messages.get(position);
            if (position == 0) {
                binding.tvRecycleChatSendTime.setText(TimeUtils.formatChatTime(msg.getCreateAtMillis()));
                binding.tvRecycleChatSendTime.setVisibility(View.VISIBLE);
            } else {
                long lastTime = msg.getCreateAtMillis() / (1000 * 60);
                long preTime =
                        messages.get(position - 1).getCreateAtMillis() / (1000 * 60);
                if (lastTime - preTime > 5) { // 5分钟没有消息就显示一次分割线
                    binding.tvRecycleChatSendTime.setText(TimeUtils.formatChatTime(msg.getCreateAtMillis()));
                    binding.tvRecycleChatSendTime.setVisibility(View.VISIBLE);
                } else {
                    binding.tvRecycleChatSendTime.setVisibility(View.GONE);
                }
            }

            // senderName is the avatar source, with the head icon shown while it loads.
            Glide.with(context).load(senderName).apply(glideOptions).into(
                    binding.avatarView);
        }
    }

    /**
     * Fallback row, view type 4, for unmatched message types and for type 166 without unlock type
     * 5.
     */
    public static class UpdateMessageViewHolder extends BaseViewHolder {
        private ItemRecycleChatMessageUpdateBinding binding;

        public UpdateMessageViewHolder(ItemRecycleChatMessageUpdateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindUpdate(
                List<OldConversationMessage> messages,
                int position,
                int viewType,
                MessageActionListener listener) {
            OldConversationMessage msg = messages.get(position);

            // The listed types hide the whole row. Visibility is set on both paths, so recycled
            // rows show again.
            if (msg.getMsgType() == 1029
                || msg.getMsgType() == 1030
                || msg.getMsgType() == 39
                || msg.getMsgType() == 52) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                binding.contentText.setText(msg.getBody());
                if (position == 0) {
                    binding.timeText.setText(
                            TimeUtils.formatTimeOrDate(msg.getCreateAtMillis()));
                    binding.timeText.setVisibility(View.VISIBLE);
                } else {
                    // As in the other holders, the divider shows when this row is more than 5
                    // whole minutes later than the row above it; this one uses formatTimeOrDate.
                    long lastTime = msg.getCreateAtMillis() / (1000 * 60);
                    long preTime =
                            messages.get(position - 1).getCreateAtMillis() / (1000 * 60);
                    if (lastTime - preTime > 5) { // 5分钟没有消息就显示一次分割线
                        binding.timeText.setText(
                                TimeUtils.formatTimeOrDate(msg.getCreateAtMillis()));
                        binding.timeText.setVisibility(View.VISIBLE);
                    } else {
                        binding.timeText.setVisibility(View.GONE);
                    }
                }

                // The whole row is clickable and reports onUpdateClick.
                itemView.setOnClickListener(v -> {
                    Tracker.onClick(v);
                    if (listener != null) {
                        listener.onUpdateClick();
                    }
                });
            }
        }

        @Override
        void bind(
                String senderName,
                String partnerName,
                List<OldConversationMessage> messages,
                int position,
                int viewType,
                boolean hasMoreHistory,
                MessageActionListener listener) {
            bindUpdate(messages, position, viewType, listener);
        }
    }

    /**
     * Callbacks from rows back to the screen. onPlaceholderClick is the only method with a default
     * body, so implementers may leave it out.
     */
    public interface MessageActionListener {
        void onFooterClick();
        default void onPlaceholderClick() {}

        void onQuestionAnswer(int answerIndex, OldConversationMessage item);

        void onGiftClick(int giftId, String ticketId, AppConfigInformation.Gift gift);

        void onUpdateClick();

        void onImageClick(OldConversationMessage msg);

        /**
         * Called on every bind of a received text row that has no distinct display text.
         */
        void onTextMessageBound(OldConversationMessage msg, boolean hasMoreHistory);

        void onMessageClick(View view, OldConversationMessage msg);

        /**
         * Receives status 2 or -1, the failed states of a sent row.
         */
        void onSendStatusClick(int sendStatus);

        void onRichTextJump(TeamRichTextMessageParameter params, long messageId);

        /**
         * Receives the tag conv_card_pc from the call card.
         */
        void onCardAction(String logPosTag);

        void onIntimacyClick();
    }

    /**
     * The bind shape the adapter uses for most holders. viewType here is the neighbour code from
     * onBindViewHolder, not the view type, and each holder reads only the arguments it needs.
     */
    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        abstract void bind(
                String senderName,
                String partnerName,
                List<OldConversationMessage> messages,
                int position,
                int viewType,
                boolean hasMoreHistory,
                MessageActionListener listener);
    }
}
