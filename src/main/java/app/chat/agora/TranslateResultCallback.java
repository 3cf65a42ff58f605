/*
 * Shows a translation outcome in the call chat. Both outcomes move to the main thread through
 * Navigator.runOnMainThread and only then check isCallFinished, so a translation that arrives
 * after teardown is dropped. A failure is logged and shows the original text without a
 * translation.
 */
package app.chat.agora;

import app.callback.FinishCallback;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import app.util.Navigator;

class TranslateResultCallback implements FinishCallback<String> {
    final TranslateFetchCallback outer;

    TranslateResultCallback(TranslateFetchCallback outer) {
        this.outer = outer;
    }

    private void sendTranslated(CombinedConversationWrapper wrapper, String text, String translated) {
        if (outer.presenter.isCallFinished()) {
            return;
        }
        outer.presenter.view.showChatMessage(wrapper, text, translated);
    }

    private void sendUntranslated(CombinedConversationWrapper wrapper, String text) {
        if (outer.presenter.isCallFinished()) {
            return;
        }
        outer.presenter.view.showChatMessage(wrapper, text, null);
    }

    @Override
    public void onError(String error) {
        PcCallPresenter.LOG.debug("translator fail:{}", error);
        // wrapper and text are read from the outer callback into locals before the lambda is
        // posted.
        CombinedConversationWrapper wrapper = outer.wrapper;
        String text = outer.text;
        Navigator.runOnMainThread(() -> sendUntranslated(wrapper, text));
    }

    @Override
    public void onFinished(String translated) {
        CombinedConversationWrapper wrapper = outer.wrapper;
        String text = outer.text;
        Navigator.runOnMainThread(() -> sendTranslated(wrapper, text, translated));
    }
}
