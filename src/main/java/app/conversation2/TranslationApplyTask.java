/*
 * Applies a translation on the main thread. Unless the screen is gone, it stores the translated
 * text and the user's translator language on the message and passes both to the view.
 */
package app.conversation2;

class TranslationApplyTask implements Runnable {
    final TranslationCallback callback;
    final String translated;

    TranslationApplyTask(TranslationCallback callback, String translated) {
        this.callback = callback;
        this.translated = translated;
    }

    @Override
    public void run() {
        if (callback.presenter.isActivityGone()) {
            return;
        }
        callback.message.setDisplayText(translated);
        callback.message.setPreview(callback.presenter.currentUser.getTranslatorLanguage());
        callback.presenter.view.onTranslationResult(translated, callback.message);
    }
}
