/*
 * Drives an incoming video call prompt bound to an existing view. bindConversation stores the
 * caller, call id, channel id and token and fills in the name and avatar; show reveals the view
 * and starts a timeout; hide conceals it and cancels that timeout. Accept, decline and timeout
 * each hand the stored values to the listener, reading them at the moment they fire.
 */
package app.videocall;

import android.os.Handler;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.databinding.ViewVideoCallNewBinding;
import com.renmeto.videochat.lite.R;

import app.config.RemoteConfigManager2;
import app.util.ResourceUtils;

import com.bumptech.glide.request.RequestOptions;

public class VideoCallPanel extends LifecyclePanel{
    private View rootView;
    private ViewVideoCallNewBinding binding;

    public interface VideoCallListener {
        void onAccept(CombinedConversationWrapper conversationWrapper, String callID, String channelID,String chToken);

        void onDecline(CombinedConversationWrapper conversationWrapper, String callID, String channelID);

        void onTimeout(CombinedConversationWrapper conversationWrapper, String callID, String channelID);
    }

    private VideoCallListener listener;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the panel.
     */
    private Handler handler;

    private CombinedConversationWrapper conversation;
    private String callId;
    private String channelId;
    private String token;

    /**
     * Fires after the remote-configured wait unless hide removes it first, and reports whichever
     * conversation is bound when it runs.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onTimeout(conversation,callId,channelId);
            }
        }
    };

    public VideoCallPanel(View view) {
        rootView = view;
        binding = ViewVideoCallNewBinding.bind(view);
        handler = new Handler();

        binding.acceptLayout.setOnClickListener(this::onAcceptClick);
        binding.cancelLayout.setOnClickListener(this::onDeclineClick);
    }

    private void onAcceptClick(View v) {
        Tracker.onClick(v);
        if (listener != null) {
            listener.onAccept(conversation,callId,channelId, token);
        }
    }

    private void onDeclineClick(View v) {
        Tracker.onClick(v);
        if (listener != null) {
            listener.onDecline(conversation,callId,channelId);
        }
    }


    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Hides first, because hide needs both rootView and timeoutRunnable, which are cleared
        // afterwards.
        super.onDestroy();
        hide();

        rootView = null;
        timeoutRunnable = null;
    }

    @Override
    public void hide() {
        super.hide();
        rootView.setVisibility(View.GONE);

        // Removes every pending post of the timeout, so the hidden prompt does not later report a
        // timeout.
        handler.removeCallbacks(timeoutRunnable);
    }


    public void bindConversation(CombinedConversationWrapper conversationWrapper, String callId, String channelId,String token) {
        this.conversation = conversationWrapper;
        this.callId =callId;
        this.channelId = channelId;
        this.token = token;

        // With a null conversation the ids are still stored, but the name and avatar keep whatever
        // was shown before.
        if (this.conversation != null) {
            binding.receiveNameText.setText(ResourceUtils.getFormattedString(R.string.chat_video_receive_request, conversationWrapper.getRelationUser().getAvailableName()));

            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.icon_video_head_124).dontAnimate().circleCrop();
            // Loads the caller's small avatar cropped to a circle, showing the placeholder until
            // it arrives.
            Glide.with(binding.avatar.getContext()).load(conversationWrapper.getRelationUser().getMiniAvatar()).apply(requestOptions).into(binding.avatar);
        }
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
        // Each call posts another timeout, so calling show twice without hide leaves two pending.
        handler.postDelayed(timeoutRunnable, RemoteConfigManager2.getInstance().getPcWaitingDuration());
    }

    public void setListener(VideoCallListener listener) {
        this.listener = listener;
    }
}
