/*
 * Sends one outgoing private message once the current user has been loaded. onUserLoaded fills a
 * send request and its extra from the message and the conversation, then sets the message's key,
 * session, status, conversation and sender so that the copy saved later matches what was sent. The
 * request goes to SensitiveTextApi, and SensitiveTextCallback finishes the flow using the owner
 * manager, message, wrapper and callback kept here.
 */
package app.chat3;

import android.text.TextUtils;

import app.callback.FinishCallback;
import app.callback.UserCallback;
import app.config.SensitiveTextApi;
import app.config.SessionManager;
import app.util.StringUtils;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.IMPrivateMessageExtra;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.NewMessageSendRequest;
import com.core.im.source.entities.OldConversationMessage;

class PrivateMessageSender extends UserCallback.UserCallbackBase {
    
    @Override
    public void onUserLoaded(OldUser user) {
        NewMessageSendRequest request = new NewMessageSendRequest();
        request.setToken(SessionManager.getInstance().getStoredToken());
        request.setText(message.getBody());
        request.setTarget_type(1);
        request.setTarget_uid("" + wrapper.getConversation().getConversationUserId());
        request.setMessage_unread(1);
        IMPrivateMessageExtra imPrivateMessageExtra = new IMPrivateMessageExtra();
        // A message without an id gets a generated one, which then serves as the extra's id and
        // the message key; a message that already has an id keeps it.
        if (TextUtils.isEmpty(message.getMessageId())) {
            message.setMessageId(StringUtils.generateId());
        }
        imPrivateMessageExtra.setId(message.getMessageId());
        imPrivateMessageExtra.setConvId(wrapper.getConversation().getConvId());
        imPrivateMessageExtra.setUid(SessionManager.getInstance().getStoredUid());
        imPrivateMessageExtra.setParameter(message.getParameter());
        imPrivateMessageExtra.setMsgType(message.getMsgType());
        request.setExtra(imPrivateMessageExtra);
        
        message.setKey(message.getMessageId());
        // The session comes from the conversation id, so conversation id 42 gives
        // "/conversations/impl/42".
        message.setSession("/conversations/impl/" + wrapper.getConversation().getConvId());
        message.setReadStatus(1);
        message.setConvId(wrapper.getConversation().getConvId());
        message.setReadableFlag(true);
        message.setSenderUid(user.getUid());
        message.setCurrentUserId(user.getUid());
        // The message is saved and callback is answered only from SensitiveTextCallback, after
        // this request returns.
        SensitiveTextApi.sendNewMessage(request, new SensitiveTextCallback(this));
    }
    
    final ChatMessageManager owner;
    final OldConversationMessage message;
    final CombinedConversationWrapper wrapper;
    final FinishCallback callback;
    
    PrivateMessageSender(final ChatMessageManager owner, final OldConversationMessage message, final CombinedConversationWrapper wrapper, final FinishCallback callback) {
        this.owner = owner;
        this.message = message;
        this.wrapper = wrapper;
        this.callback = callback;
    }
}
