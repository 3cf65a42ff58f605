/*
 * Caches translations in the local greenDAO database as rows of raw text, target language and
 * result text. addTranslation writes single rows or lists, and the two translate methods read them
 * back one text at a time or as a batch. Each write and the single-text lookup clear the
 * DaoSession afterwards. This drops the entities the session holds, so later queries build fresh
 * objects from the database.
 */
package com.renmeto.videochat.app.data.source.local;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.callback.FinishCallback;

import com.renmeto.videochat.app.data.DaoSession;
import com.renmeto.videochat.app.data.TranslationEntity;
import com.renmeto.videochat.app.data.TranslationEntityDao;
import com.renmeto.videochat.app.data.source.TranslationDataSource;

import java.util.ArrayList;
import java.util.List;

import app.config.ChatDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TranslationLocalDataSource implements TranslationDataSource {

    private static final Logger logger = LoggerFactory.getLogger(TranslationLocalDataSource.class);

    /**
     * Builds a new entity from the three strings and writes it in a transaction.
     */
    public void addTranslation(@NonNull String targetLan, @NonNull String rawText, @NonNull String resultText) {
        DaoSession daoSession = ChatDatabase.getInstance().getDaoSession();
        AbstractDao dao = daoSession.getTranslationEntityDao();
        TranslationEntity entity = new TranslationEntity();
        entity.setRawText(rawText);
        entity.setTargetLan(targetLan);
        entity.setResultText(resultText);
        dao.insertOrReplaceInTx(entity);
        // Drops the entities the session keeps in memory, so the next query reads rows straight
        // from the database.
        daoSession.clear();
        logger.debug("addTranslation to local data source {}", entity);
    }

    /**
     * Looks up a row by rawText and targetLan. A null entity or an empty resultText both go to onError, so
     * onFinished always receives non-empty text.
     */
    @Override
    public void translate(@NonNull String targetLan, @NonNull String rawText, FinishCallback<String> finishCallback) {
        DaoSession daoSession = ChatDatabase.getInstance().getDaoSession();
        // limit(1) keeps unique() from throwing when several rows match the same text and
        // language; the first row found is used.
        TranslationEntity entity = daoSession.getTranslationEntityDao().queryBuilder()
                .where(TranslationEntityDao.Properties.RawText.eq(rawText), TranslationEntityDao.Properties.TargetLan.eq(targetLan))
                .limit(1)
                .build()
                .forCurrentThread()
                .unique();
        daoSession.clear();
        logger.debug("translate from local data source {}", entity);
        if (entity != null && !TextUtils.isEmpty(entity.getResultText())) {
            finishCallback.onFinished(entity.getResultText());
        } else {
            finishCallback.onError("translate from local data source : null");
        }
    }

    /**
     * Writes the whole list in one transaction, then hands the same list to finish if one is
     * given. A null finish is allowed and simply skips the callback.
     */
    public void addTranslation(List<TranslationEntity> entityList, FinishCallback.DebugFinishCallback<List<TranslationEntity>> finish) {
        DaoSession daoSession = ChatDatabase.getInstance().getDaoSession();
        AbstractDao dao = daoSession.getTranslationEntityDao();
        dao.insertOrReplaceInTx(entityList);
        daoSession.clear();
        if (finish!=null) {
            finish.onFinished(entityList);
        }
    }

    @Override
    public void translate(String targetLan, List<TranslationEntity> translationEntityList, FinishCallback<List<TranslationEntity>> finish) {
        // For a null or empty list the method returns at once, and neither onFinished nor onError
        // is called.
        if (translationEntityList==null || translationEntityList.isEmpty()) {
            return;
        }
        List<String> raws = new ArrayList<>();
        for (TranslationEntity entity :
                translationEntityList) {
            raws.add(entity.getRawText());
        }

        DaoSession daoSession = ChatDatabase.getInstance().getDaoSession();
        // One IN query covers all raw texts, and rows without a result text are excluded. The
        // result can hold fewer rows than the input, and its order need not follow the input. For
        // example, with three entities of which two are cached, onFinished gets just those two
        // rows.
        List<TranslationEntity> entityList = daoSession.getTranslationEntityDao().queryBuilder()
                .where(TranslationEntityDao.Properties.RawText.in(raws),
                        TranslationEntityDao.Properties.TargetLan.eq(targetLan),
                        TranslationEntityDao.Properties.ResultText.isNotNull())
                .build()
                .forCurrentThread()
                .list();

        // onError is called only when none of the texts has a cached result.
        if (entityList==null || entityList.isEmpty()) {
            finish.onError("local no data");
        } else {
            finish.onFinished(entityList);
        }
    }


    public void refresh() {

    }

}
