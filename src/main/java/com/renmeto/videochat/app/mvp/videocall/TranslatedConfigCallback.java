package com.renmeto.videochat.app.mvp.videocall;

import app.callback.FetchCallback;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;

import app.config.TranslationManager;

/**
 * Runs before translating: fetches app config to decide whether the peer's text is translated
 * before it is shown.
 */
class TranslatedConfigCallback implements FetchCallback<AppConfigInformation> {

    final VideoCallPresenter presenter;
    final String content;
    final CombinedConversationWrapper wrapper;


    @Override
    public void onFetched(AppConfigInformation result) {
        // result must be non-null.
        if ((result.isSupportTranslator())) {
            // Translation is asynchronous. TranslatorCallback shows the message when it completes.
            TranslationManager.getInstance().translate(presenter.currentUser.getTranslatorLanguage(),
                    content, new TranslatorCallback(this));
        } else {
            if (presenter.isInvalid()) {
                return;
            }
            presenter.mView.showReceivedMessage(wrapper, content, null);
        }

    }

    /**
     * A config fetch error shows the text untranslated rather than dropping it.
     */
    @Override
    public void onError(String error) {
        if (presenter.isInvalid()) {
            return;
        }
        presenter.mView.showReceivedMessage(wrapper, content, null);
    }

    TranslatedConfigCallback(VideoCallPresenter presenter, String content, CombinedConversationWrapper wrapper) {
        this.presenter = presenter;
        this.content = content;
        this.wrapper = wrapper;
    }
}
