/*
 * Continues sendTranslatedMessage once the app config arrives. If the config supports translation,
 * the text goes to TranslationManager for the current user's language and TranslateResultCallback
 * shows the result. Otherwise, or on a config error, the original text is shown if the screen is
 * live.
 */
package app.chat.agora;

import app.callback.FetchCallback;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import app.config.TranslationManager;

class TranslateFetchCallback implements FetchCallback<AppConfigInformation> {
    final PcCallPresenter presenter;
    final String text;
    final CombinedConversationWrapper wrapper;

    TranslateFetchCallback(PcCallPresenter presenter, String text,
                           CombinedConversationWrapper wrapper) {
        this.presenter = presenter;
        this.text = text;
        this.wrapper = wrapper;
    }

    @Override
    public void onError(String errorMessage) {
        if (presenter.isCallFinished()) {
            return;
        }
        presenter.view.showChatMessage(wrapper, text, null);
    }

    @Override
    public void onFetched(AppConfigInformation data) {
        // No isCallFinished check is made here; TranslateResultCallback checks it after the
        // translation returns.
        if (data.isSupportTranslator()) {
            TranslationManager.getInstance().translate(presenter.currentUser.getTranslatorLanguage(),
                    text, new TranslateResultCallback(this));
        } else {
            if (presenter.isCallFinished()) {
                return;
            }
            presenter.view.showChatMessage(wrapper, text, null);
        }
    }
}
