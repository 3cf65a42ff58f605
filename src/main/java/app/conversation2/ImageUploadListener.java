/*
 * Runs after the image upload ends. On success it works out the server URL and rewrites the
 * message parameter from the local path to that URL, keeping the stored width and height. It then
 * sets the conversation to NORMAL and sends the message, whose result goes to
 * ImageMessageSentCallback. On failure the message gets status -1.
 */
package app.conversation2;

import android.net.Uri;
import android.text.TextUtils;

import com.renmeto.videochat.app.data.parameter.MediaMessageParameter;
import com.renmeto.videochat.app.data.response.GetIMResponse;

import app.util.GsonUtils;
import app.util.PictureUploader;

import app.chat3.ChatMessageManager;
import app.chat3.ConversationManager;

import okhttp3.Response;

class ImageUploadListener implements PictureUploader.UploadCallback {
    final ImageUploadCallback callback;
    final GetIMResponse.UploadRequest request;

    ImageUploadListener(ImageUploadCallback callback, GetIMResponse.UploadRequest request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onSuccess(Response response) {
        // Prefer the Location header; otherwise build the URL from the upload key
        String serverUrl = TextUtils.isEmpty(response.headers().get("Location")) ?
                request.getUrl() + "/" + Uri.encode(request.getFormData().getKey()) :
                response.headers().get("Location");

        MediaMessageParameter parameter = new MediaMessageParameter(serverUrl, serverUrl, 1, "");
        parameter.setWidth(callback.width);
        parameter.setHeight(callback.height);
        String paramJson = GsonUtils.toJson(parameter);
        // The same message object that was shown locally is updated and sent, so its id and key
        // stay unchanged.
        callback.message.setParameter(paramJson);
        callback.presenter.conversationWrapper.getConversation().setConversationType("NORMAL");
        ConversationManager.getInstance().fetchConversation(callback.presenter.conversationWrapper.getConversation(), null);
        ChatMessageManager.getInstance().sendPrivateMessage(callback.presenter.conversationWrapper, callback.message,
                new ImageMessageSentCallback(this));
    }

    @Override
    public void onFailure() {
        callback.presenter.updateMessageStatus(callback.message, -1);
    }
}
