/*
 * Receives a translation result and moves it to the main thread. A success goes through
 * TranslationApplyTask and a failure through TranslationFailTask; both read the presenter and
 * message held here.
 */
package app.conversation2;

import app.callback.FinishCallback;

import com.core.im.source.entities.OldConversationMessage;

import app.util.Navigator;

class TranslationCallback implements FinishCallback<String> {
    final ConversationPresenter presenter;
    final OldConversationMessage message;

    TranslationCallback(ConversationPresenter presenter, OldConversationMessage message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public void onFinished(final String result) {
        Navigator.runOnMainThread(new TranslationApplyTask(this, result));
    }

    @Override
    public void onError(String error) {
        Navigator.runOnMainThread(new TranslationFailTask(this));
    }
}
