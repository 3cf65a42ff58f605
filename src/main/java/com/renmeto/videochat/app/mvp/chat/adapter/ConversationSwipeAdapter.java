/*
 * RecyclerView adapter over its own copy of CombinedConversationWrapper rows, refilled in full by
 * setConversations. onBindViewHolder sets the name, avatar, last message, time, unread badge,
 * mute, online and intimacy icons from each wrapper. It routes clicks to the AdapterListener by
 * the row's uid. For the greeting row it also reports the row's on-screen rect once the row is
 * laid out. getUsers returns the same list the rows are bound from.
 */
package com.renmeto.videochat.app.mvp.chat.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.core.im.source.entities.OldConversationMessage;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.helper.online.UserListProvider;
import com.renmeto.videochat.app.mvp.intimacy.IntimacyLevelIcons;
import com.renmeto.videochat.databinding.ItemRecycleSwipeChatBinding;
import com.renmeto.videochat.lite.R;

import java.util.ArrayList;
import java.util.List;

import analytics.MessageTextFormatter;
import app.conversation.ConversationActions;
import app.util.TimeUtils;

/**
 * Conversation rows of the chat list and the greeting inbox. Two pseudo rows come from the list
 * itself: uid -1 is the greeting inbox entry (its rect is reported for the guide) and uid -2 the
 * ads entry; every other row is a conversation.
 */
public class ConversationSwipeAdapter extends RecyclerView.Adapter<ConversationSwipeAdapter.Holder>
        implements UserListProvider<CombinedConversationWrapper> {

    /**
     * Callbacks the adapter uses to hand clicks and the greeting row's rect back to the screen.
     * The listener may stay null, and every call site checks for that.
     */
    public interface AdapterListener {
        void onGreetingClicked();

        void onAdsClicked();

        void onConversationClicked(CombinedConversationWrapper wrapper);

        void onVisibleRectChanged(Rect rect);

        void onIntimacyClicked(long uid);
    }

    private final List<CombinedConversationWrapper> conversations = new ArrayList<>();
    /**
     * The same head drawable serves as placeholder and error image. dontAnimate stops recycled
     * rows from fading in their avatars.
     */
    private final RequestOptions avatarOptions =
            new RequestOptions().placeholder(R.drawable.icon_head_80).error(R.drawable.icon_head_80).dontAnimate();
    private AdapterListener listener;

    /** actions is the list screen the rows belong to. */
    public ConversationSwipeAdapter(ConversationActions actions) {
    }

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given items into the adapter's own list; a null list leaves the adapter empty.
     * Every row is then rebound.
     */
    public void setConversations(List<CombinedConversationWrapper> list, OldUser user) {
        conversations.clear();
        if (list != null) conversations.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, not a copy, so a caller that changes it changes the rows
     * without any notify.
     */
    @Override
    public List<CombinedConversationWrapper> getUsers() {
        return conversations;
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemRecycleSwipeChatBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CombinedConversationWrapper wrapper = conversations.get(position);
        ItemRecycleSwipeChatBinding b = holder.binding;
        long uid = wrapper.getUid();
        boolean greeting = uid == -1;
        b.greetingIcon.setVisibility(greeting ? View.VISIBLE : View.GONE);
        b.chatMsgAvatarContainer.setVisibility(greeting ? View.GONE : View.VISIBLE);
        // The name and avatar are set only when a relation user is present.
        if (wrapper.getRelationUser() != null) {
            if (greeting) {
                b.chatMsgName.setText(R.string.person_greeting);
            } else if (wrapper.isHollaTeam()) {
                b.chatMsgName.setText(R.string.holla_team);
            } else {
                b.chatMsgName.setText(wrapper.getRelationUser().getName());
            }
            // The greeting row hides its avatar container, so no avatar is loaded for it.
            if (!greeting) {
                Glide.with(b.chatMsgAvatar).load(wrapper.getRelationUser().getMiniAvatar()).apply(avatarOptions).into(b.chatMsgAvatar);
            }
        }
        OldConversationMessage latest = wrapper.getLatestMessage();
        b.chatMsgContent.setText(MessageTextFormatter.getDisplayText(latest));
        // The time is left empty when the conversation has no latest message.
        b.chatMsgTime.setText(latest != null ? TimeUtils.formatChatTime(latest.getCreateAtMillis()) : "");

        // Unread examples: 5 shows the small badge with "5"; 42 shows the larger badge with "42";
        // 150 shows "99+"; 0 hides both badges.
        int unread = wrapper.getUnreadCount();
        b.chatMsgCount.setVisibility(unread > 0 && unread < 10 ? View.VISIBLE : View.GONE);
        b.chatMsgMoreTenCount.setVisibility(unread >= 10 ? View.VISIBLE : View.GONE);
        b.chatMsgCount.setText(String.valueOf(unread));
        b.chatMsgMoreTenCount.setText(unread > 99 ? "99+" : String.valueOf(unread));

        b.chatMsgMute.setVisibility(wrapper.isNotificationMuted() ? View.VISIBLE : View.GONE);
        // Only a uid above 1 can show the online dot, so the -1 and -2 pseudo rows never do.
        b.onlineIndicator.setVisibility(uid > 1 && wrapper.isOnline() ? View.VISIBLE : View.GONE);
        // Level n uses icons[n - 1], so level 1 maps to the first icon. A level of 0 or less, or
        // one past the array's end, hides the icon.
        int level = wrapper.getIntimacyLevel();
        int[] icons = IntimacyLevelIcons.Companion.getLevelIconRes();
        if (level > 0 && level <= icons.length) {
            b.intimacyLevel.setVisibility(View.VISIBLE);
            b.intimacyLevel.setImageResource(icons[level - 1]);
        } else {
            b.intimacyLevel.setVisibility(View.GONE);
        }
        b.intimacyLevel.setOnClickListener(v -> {
            if (listener != null) listener.onIntimacyClicked(uid);
        });

        // The listener is read when the tap happens, so setting it after binding still takes
        // effect. Routing follows the uid: -1 goes to the greeting inbox, -2 to the ads entry, and
        // any other uid opens the conversation.
        holder.itemView.setOnClickListener(v -> {
            if (listener == null) return;
            if (greeting) {
                listener.onGreetingClicked();
            } else if (uid == -2) {
                listener.onAdsClicked();
            } else {
                listener.onConversationClicked(wrapper);
            }
        });
        if (greeting) {
            // Reported once laid out, so the guide can point at the greeting entry.
            holder.itemView.post(() -> {
                Rect rect = new Rect();
                // getGlobalVisibleRect returns false when the row is not on screen, and then
                // nothing is reported.
                if (listener != null && holder.itemView.getGlobalVisibleRect(rect)) {
                    listener.onVisibleRectChanged(rect);
                }
            });
        }
    }

    /**
     * Keeps the row's view binding so that onBindViewHolder reaches the child views without
     * looking them up.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ItemRecycleSwipeChatBinding binding;

        Holder(ItemRecycleSwipeChatBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
