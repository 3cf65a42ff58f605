package com.renmeto.videochat.app.mvp.videocall;

import app.callback.FinishCallback;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;

import app.util.Navigator;

/**
 * Handles the result of translating the peer's chat text. The message is shown either way: with the
 * translation on success, or as the original text alone on failure.
 */
class TranslatorCallback implements FinishCallback<String> {

    final TranslatedConfigCallback translatedConfigCallback;

    /**
     * Runs on the main thread. It shows nothing if the view has gone while the translation was
     * pending.
     */
    private void sendOriginal(CombinedConversationWrapper wrapper, String orign) {
        if (translatedConfigCallback.presenter.isInvalid()) {
            return;
        }
        translatedConfigCallback.presenter.mView.showReceivedMessage(wrapper, orign, null);
    }

    private void sendTranslated(CombinedConversationWrapper wrapper, String origin, String translated) {
        if (translatedConfigCallback.presenter.isInvalid()) {
            return;
        }
        translatedConfigCallback.presenter.mView.showReceivedMessage(wrapper, origin, translated);
    }

    @Override
    public void onError(String error) {
        VideoCallPresenter.LOG.debug("translator fail:{}", error);
        CombinedConversationWrapper wrapper = translatedConfigCallback.wrapper;
        String orign = translatedConfigCallback.content;
        // A failed translation still shows the original text, with null for the translated part.
        Navigator.runOnMainThread(() -> sendOriginal(wrapper, orign));
    }

    TranslatorCallback(TranslatedConfigCallback translatedConfigCallback) {
        this.translatedConfigCallback = translatedConfigCallback;
    }

    @Override
    public void onFinished(String result) {
        // Wrapper and text are read now and captured in the posted lambda.
        CombinedConversationWrapper wrapper = translatedConfigCallback.wrapper;
        String orign = translatedConfigCallback.content;
        Navigator.runOnMainThread(() -> sendTranslated(wrapper, orign, result));
    }
}
