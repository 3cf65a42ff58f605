/*
 * Defines translation lookups for a single raw text into a target language or for a batch of
 * TranslationEntity rows. Each lookup finishes through a FinishCallback.
 */
package com.renmeto.videochat.app.data.source;

import androidx.annotation.NonNull;

import app.callback.FinishCallback;

import com.renmeto.videochat.app.data.TranslationEntity;

import java.util.List;

public interface TranslationDataSource extends BaseDataSource {
    void translate(@NonNull String targetLan, @NonNull String rawText, FinishCallback<String> finishCallback);
    void translate(String targetLan, List<TranslationEntity> translationEntityList, FinishCallback<List<TranslationEntity>> finishCallback);
}
