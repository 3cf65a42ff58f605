/*
 * Resolves translations through three tiers: an in-memory LRU cache, then the local data source,
 * then the remote data source. Single-text lookups go to the remote tier only when the caller
 * allows it, and they write remote results back to local storage and to the cache. Batch lookups
 * set result text on the caller's own entities in place, pass only the misses on to the next tier,
 * and always hand back the whole input list. The cache is shared by both paths, and initialize
 * passes the current user to the remote source.
 */
package com.renmeto.videochat.app.data.source.repo;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import app.callback.FinishCallback;

import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.TranslationEntity;
import com.renmeto.videochat.app.data.source.TranslationDataSource;
import com.renmeto.videochat.app.data.source.local.TranslationLocalDataSource;
import com.renmeto.videochat.app.data.source.remote.TranslationRemoteDataSource;

import java.util.ArrayList;
import java.util.List;

public class TranslationRepository implements TranslationDataSource {

    /**
     * Holds up to 200 entries, because LruCache counts each entry as size 1 by default; keys are
     * targetLan + "::" + rawText, for example "fr::hello".
     */
    private LruCache<String, String> mCache = new LruCache<>(200); // 内存缓存

    private final TranslationRemoteDataSource mRemoteDataSource = new TranslationRemoteDataSource();

    private final TranslationLocalDataSource mLocalDataSource = new TranslationLocalDataSource();

    /**
     * Delegates with the remote fallback enabled.
     */
    @Override
    public void translate(@NonNull final String targetLan, @NonNull final String rawText, FinishCallback<String> callback) {
        translateByWay(targetLan, rawText, true, callback);
    }

    /**
     * @param targetLan   目标语言
     * @param rawText     源文本
     * @param callback    回调
     * @param supportTranslator 本地查询失败时是否走远程翻译
     */
    public void translateByWay(@NonNull final String targetLan, @NonNull final String rawText, final boolean supportTranslator, FinishCallback<String> callback) {
        // A null or empty cached string counts as a miss, so the lookup falls through to the local
        // source.
        String val = mCache.get(targetLan + "::" + rawText);
        if (!TextUtils.isEmpty(val)) {
            callback.onFinished(val);
            return;
        }

        mLocalDataSource.translate(targetLan, rawText, new FinishCallback<String>() {
            @Override
            public void onFinished(String result) {
                mCache.put(targetLan + "::" + rawText, result);
                callback.onFinished(result);
            }

            @Override
            public void onError(String message) {
                // 本地库查询失败，走远程翻译
                if (supportTranslator) {
                    mRemoteDataSource.translate(targetLan, rawText, new FinishCallback<String>() {
                        @Override
                        public void onFinished(String result) {
                            // 入库
                            mLocalDataSource.addTranslation(targetLan, rawText, result);
                            mCache.put(targetLan + "::" + rawText, result);
                            callback.onFinished(result);
                        }

                        @Override
                        public void onError(String message) {
                            callback.onError(message);
                        }
                    });
                } else {
                    // With supportTranslator false, the local failure message goes straight to the
                    // caller.
                    callback.onError(message);
                }
            }
        });
    }

    @Override
    public void refresh() {

    }

    @Override
    public void translate(final String targetLan, final List<TranslationEntity> translationEntityList, final FinishCallback<List<TranslationEntity>> callback) {
        // Null or empty input is reported as an error, and no tier is queried.
        if (translationEntityList == null || translationEntityList.isEmpty()) {
            callback.onError("translationEntityList empty");
            return;
        }
        // Splits the input: entities with a cached value get it set in place, and the rest are
        // collected; for example, with three entities of which one is cached, two go to the local
        // source.
        final List<TranslationEntity> unCacheTransList = new ArrayList<>();
        for (TranslationEntity entity : translationEntityList) {
            String val = mCache.get(targetLan + "::" + entity.getRawText());
            if (TextUtils.isEmpty(val)) {
                unCacheTransList.add(entity);
            } else entity.setResultText(val);
        }
        // When everything was cached, the original list is returned without touching the local
        // source.
        if (unCacheTransList.isEmpty()) {
            callback.onFinished(translationEntityList);
            return;
        }

        mLocalDataSource.translate(targetLan, unCacheTransList, new FinishCallback<List<TranslationEntity>>() {
            @Override
            public void onFinished(List<TranslationEntity> result) {
                // 本地数据库没有查询到结果的数据
                List<TranslationEntity> notLocalTransList = new ArrayList<>();
                for (TranslationEntity entity : unCacheTransList) {
                    // Matching relies on TranslationEntity equality through contains and indexOf,
                    // and the text is copied into the first equal element of the caller's list.
                    // Local hits here are not put into the memory cache.
                    if (result.contains(entity)) {
                        translationEntityList.get(translationEntityList.indexOf(entity)).setResultText(result.get(result.indexOf(entity)).getResultText());
                    } else notLocalTransList.add(entity);
                }

                // 本地数据库没有查询到的结果从服务器接口获取
                if (notLocalTransList.isEmpty()) {
                    callback.onFinished(translationEntityList);
                } else loadFromRemoteTranslate(targetLan, translationEntityList, notLocalTransList, callback);
            }

            @Override
            public void onError(String message) {
                // When the local lookup fails, every uncached entity is sent to the remote source.
                loadFromRemoteTranslate(targetLan, translationEntityList, unCacheTransList, callback);
            }
        });
    }

    /**
     * Copies remote results into the caller's entities, caches them and persists them; the caller
     * always gets onFinished, never onError.
     */
    private void loadFromRemoteTranslate(final String targetLan, final List<TranslationEntity> translationEntityList, final List<TranslationEntity> unCacheTransList, final FinishCallback<List<TranslationEntity>> callback) {
        mRemoteDataSource.translate(targetLan, unCacheTransList, new FinishCallback<List<TranslationEntity>>() {
            @Override
            public void onFinished(List<TranslationEntity> result) {
                List<TranslationEntity> localTransList = new ArrayList<>();
                for (TranslationEntity entity : unCacheTransList) {
                    // Entities the remote source leaves out keep whatever result text they already
                    // had.
                    if (result.contains(entity)) {
                        TranslationEntity dbEntity = translationEntityList.get(translationEntityList.indexOf(entity));
                        String resultText = result.get(result.indexOf(entity)).getResultText();
                        dbEntity.setResultText(resultText);
                        localTransList.add(dbEntity);
                        mCache.put(targetLan + "::" + dbEntity.getRawText(), resultText);
                    }
                }
                // 服务器接口能够返回的结果放入数据库
                mLocalDataSource.addTranslation(localTransList, new FinishCallback.DebugFinishCallback<List<TranslationEntity>>());
                callback.onFinished(translationEntityList);
            }

            @Override
            public void onError(String message) {
                // A remote failure is still reported as finished with a partly filled list, so
                // callers must check each entity's result text.
                callback.onFinished(translationEntityList);
            }
        });
    }

    /**
     * Supplies the user that the remote source is given for its requests.
     */
    public void initialize(OldUser currentUser) {
        mRemoteDataSource.setCurrentUser(currentUser);
    }

}
