/*
 * Shows room chat messages with the newest message at position 0. onCreateViewHolder caches the
 * parent's context and the current prime status, and onBindViewHolder then uses them. For each
 * row, binding loads the avatar from a resource id or an address, shows a translation only when it
 * differs from the raw text, and formats type 1 messages with price styling.
 */
package com.renmeto.videochat.app.widget.roomchat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmeto.videochat.databinding.ItemRoomChatMessageLayoutBinding;
import com.renmeto.videochat.lite.R;

import app.util.DimenUtils;
import app.util.SpanUtils;
import app.util.StringUtils;

import chat.ChatMessage;

import com.bumptech.glide.request.RequestOptions;

import prime.PrimeManager;

import java.util.ArrayList;
import java.util.List;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MessageViewHolder> {
    /**
     * Ordered newest first, because addMessage inserts at index 0.
     */
    private final List<ChatMessage> messages;

    private Context context;

    /**
     * This is refreshed each time a holder is created, so rows already bound keep their old frame
     * until they are rebound.
     */
    private boolean vipEnabled = false;

    public MessagesAdapter() {
        this.messages = new ArrayList<>();
    }

    public void addMessage(ChatMessage message) {
        // Inserting at the head shifts every existing position by one. The full data-set
        // notification rebinds all visible rows.
        messages.add(0, message);
        notifyDataSetChanged();
    }

    public void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        ChatMessage chatMessage = messages.get(position);
        // The placeholder is shown while the avatar loads, and disabling animation makes the image
        // appear without a fade.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.icon_video_head_124).dontAnimate();
        // The VIP frame needs both the viewer's prime status and the message's VIP flag. Otherwise
        // the transparent background clears any frame left on a recycled holder.
        holder.binding.avatar.setBackgroundResource(vipEnabled && chatMessage.isVip() ? R.drawable.icon_vip_conv_avater : R.color.transparent);
        // the avatar is either a drawable resource id or an image address
        if (StringUtils.isInteger(chatMessage.getAvatar())) {
            // A numeric string is parsed and loaded as an Android resource id. Any other string is
            // passed to Glide as a load address.
            Glide.with(context)
                    .load(Integer.valueOf(chatMessage.getAvatar()))
                    .apply(requestOptions)
                    .into(holder.binding.avatar);
        } else {
            Glide.with(context)
                    .load(chatMessage.getAvatar())
                    .apply(requestOptions)
                    .into(holder.binding.avatar);
        }

        // An empty translation, or one equal to the raw text (for example "hello" and "hello"),
        // hides both the translation and the divider. Both branches set visibility because holders
        // are reused.
        if(TextUtils.isEmpty(chatMessage.getTranslatedText()) || chatMessage.getTranslatedText().equals(chatMessage.getRawText())) {
            holder.binding.translatedText.setVisibility(View.GONE);
            holder.binding.divider.setVisibility(View.GONE);
        } else {
            holder.binding.translatedText.setText(chatMessage.getTranslatedText());
            holder.binding.translatedText.setVisibility(View.VISIBLE);
            holder.binding.divider.setVisibility(View.VISIBLE);
        }
        // Type 1 messages are rendered by SpanUtils with the message's two price values and two dp
        // sizes converted to pixels. Every other type gets the plain raw text.
        if (1 == chatMessage.getMessageType()) {
            SpanUtils.setPriceText(
                    holder.binding.rawText,
                    chatMessage.getRawText(),
                    14,
                    false,
                    chatMessage.getPrice(),
                    chatMessage.getDiscountPrice(),
                    DimenUtils.dpToPx(16),
                    DimenUtils.dpToPx(20)
            );
        } else {
            holder.binding.rawText.setText(chatMessage.getRawText());
        }
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.vipEnabled = PrimeManager.getInstance().isPrime();
        // The context is cached here for the Glide calls in onBindViewHolder, which always run
        // after at least one holder has been created.
        context = parent.getContext();
        ItemRoomChatMessageLayoutBinding binding = ItemRoomChatMessageLayoutBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false
        );
        return new MessageViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * The holder keeps the generated binding so bind code can reach child views directly without
     * lookups.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {
        private ItemRoomChatMessageLayoutBinding binding;

        MessageViewHolder(ItemRoomChatMessageLayoutBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}
