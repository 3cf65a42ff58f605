/*
 * Receives the result of sending an uploaded image. While the screen is alive, it logs MSG_SEND as
 * neither quick nor a reply and adds the sent message to the view.
 */
package app.conversation2;

import app.callback.FinishCallback;

import com.core.im.source.entities.OldConversationMessage;

class ImageMessageSentCallback extends FinishCallback.DebugFinishCallback<OldConversationMessage> {
    final ImageUploadListener listener;

    ImageMessageSentCallback(ImageUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinished(OldConversationMessage result) {
        if (!listener.callback.presenter.isActivityGone()) {
            listener.callback.presenter.trackMessageSentEvent(result, false, null);
            listener.callback.presenter.view.addMessage(result);
        }
    }
}
