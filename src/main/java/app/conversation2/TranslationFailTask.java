/*
 * Reports a failed translation on the main thread by passing null text to the view, unless the
 * screen is gone.
 */
package app.conversation2;

class TranslationFailTask implements Runnable {
    final TranslationCallback callback;

    TranslationFailTask(TranslationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.presenter.isActivityGone()) {
            return;
        }
        callback.presenter.view.onTranslationResult(null, callback.message);
    }
}
