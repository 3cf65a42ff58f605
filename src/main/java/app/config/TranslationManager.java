/*
 * Translates text through a TranslationRepository. Input is validated on the calling thread, the
 * repository request runs via runOnManagerThread, and every outcome is passed back through
 * runOnMainThread. setUser() initializes the repository with the given user. The singleton is
 * built lazily with double-checked locking on LOCK.
 */
package app.config;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import app.callback.FinishCallback;

import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.source.repo.TranslationRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TranslationManager extends TaskRunner {

    private TranslationRepository translationRepository;
    private Logger logger = LoggerFactory.getLogger(getClass());

    private static final Object LOCK = new Object();
    private static volatile TranslationManager INSTANCE;

    private TranslationManager() {
    }

    public static TranslationManager getInstance() {
        if (INSTANCE == null) {
            synchronized (LOCK) {
                if (INSTANCE == null) {
                    TranslationManager manager = new TranslationManager();
                    manager.translationRepository = new TranslationRepository();
                    INSTANCE = manager;
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Synchronized, so calls on the shared instance initialize the repository one at a time.
     */
    public synchronized TranslationManager setUser(OldUser user) {
        translationRepository.initialize(user);
        return this;
    }

    /**
     * 1.去翻译
     */
    public void translateOrReportError(final String targetLan, final String rawText, final boolean userInitiated, final FinishCallback<String> callback) {
        // A null, empty or whitespace-only language or text is rejected without a request. For
        // example, rawText "   " trims to "". The error reaches the callback through
        // runOnMainThread, with both raw values in the message.
        if (targetLan == null || rawText == null || TextUtils.isEmpty(targetLan.trim()) || TextUtils.isEmpty(rawText.trim())) {
            runOnMainThread(() -> reportEmptyParams(callback, targetLan, rawText));
            return;
        }
        // Valid input is handed to runOnManagerThread; translateOnWorker only forwards to
        // requestTranslation.
        runOnManagerThread(() -> translateOnWorker(targetLan, rawText, userInitiated, callback));
    }

    private void translateOnWorker(String targetLan, String rawText, boolean userInitiated, FinishCallback<String> callback) {
        requestTranslation(targetLan, rawText, userInitiated, callback);
    }

    @WorkerThread
    private void requestTranslation(String targetLan, String rawText, boolean userInitiated, FinishCallback<String> callback) {
        // Both repository outcomes go back through runOnMainThread before the caller's callback
        // runs, whichever thread the repository answers on.
        translationRepository.translateByWay(targetLan, rawText, userInitiated, new FinishCallback<String>() {
            @Override
            public void onFinished(String data) {
                runOnMainThread(() -> notifyFinished(callback, data));
            }

            @Override
            public void onError(String message) {
                runOnMainThread(() -> notifyError(callback, message));
            }
        });
    }

    private static void notifyError(FinishCallback callback, String msg) {
        callback.onError(msg);
    }

    private static void notifyFinished(FinishCallback callback, String data) {
        callback.onFinished(data);
    }

    private static void reportEmptyParams(FinishCallback callback, String targetLan, String rawText) {
        callback.onError("params can't be empty : targetLan = " + targetLan + ",rawText = " + rawText);
    }

    /**
     * 2.去翻译
     * */
    public void translate(String targetLan, String rawText, FinishCallback<String> callback) {
        translateOrReportError(targetLan, rawText, true, callback);
    }

}
