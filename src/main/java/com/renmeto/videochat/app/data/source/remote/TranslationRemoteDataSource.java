/*
 * Translates chat text for the current user. Single strings go to a signed remote translate API,
 * while the list variant answers only from translations already stored in the local database.
 * setCurrentUser must be called first, because the single-text translate reports an error while no
 * user is set. Results and errors go through a FinishCallback, with errors given as plain message
 * strings.
 */
package com.renmeto.videochat.app.data.source.remote;

import androidx.annotation.NonNull;

import app.callback.FinishCallback;

import com.renmeto.videochat.app.AppConstants;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.TranslationEntity;
import com.renmeto.videochat.app.data.TranslationEntityDao;
import com.renmeto.videochat.app.data.TranslatorNewResult;
import com.renmeto.videochat.app.data.request.TranslatorNewRequest;
import com.renmeto.videochat.app.data.response.TranslatorNewResponse;
import com.renmeto.videochat.app.data.source.TranslationDataSource;

import app.util.Md5Utils;
import app.util.ApiClient2;
import app.util.TimeUtils;
import app.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import app.config.ChatDatabase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TranslationRemoteDataSource implements TranslationDataSource {
    final static long TOKEN_VALIDATE_DURING = 8 * 60 * 1000;
    private final static Logger logger = LoggerFactory.getLogger(TranslationRemoteDataSource.class);
    private static String current_bing_trans_token = "";
    private static long token_update_at = 0; //token expire during 8min

    private OldUser mCurrentUser;

    /**
     * Builds the request with exactly one source item, id 1, and serializes it to JSON as the q
     * parameter. The reply is read back by taking its first entry.
     */
    private void translatorNew(long uid, String targetLanguage, String content, FinishCallback<String> callback) {
        TranslatorNewRequest request = new TranslatorNewRequest();
        request.setAppid(4);
        request.setTarget(targetLanguage);
        // The timestamp comes from the server-adjusted clock. It is sent in the request and is
        // also the last part of the signed string.
        request.setTs(TimeUtils.getServerTime());
        request.setUser_id(uid + "");

        List<TranslatorNewRequest.TranslatorSourceBean> qBean = new ArrayList<>();
        TranslatorNewRequest.TranslatorSourceBean sourceBean = new TranslatorNewRequest.TranslatorSourceBean();
        sourceBean.setId(1);
        sourceBean.setText(content);
        qBean.add(sourceBean);
        request.setQ(GsonUtils.toJson(qBean));
        // The signed string is built from the same values that are sent, in the order appid, q,
        // target, user_id, then the key, then the timestamp. For appid 4, target "en" and uid 42,
        // it reads "appid4q" + q + "targetenuser_id42" + key + ts. The result is hashed with MD5,
        // so changing any value, the order, or the JSON text of q changes the sign.
        String sign = "appid" + request.getAppid() + "q" + request.getQ() + "target" + request.getTarget() + "user_id" + uid + AppConstants.TRANSLATE_SIGN_KEY + request.getTs();
        request.setSign(Md5Utils.md5(sign));
        ApiClient2.getApiService().translate(request).enqueue(new Callback<TranslatorNewResult>() {
            @Override
            public void onResponse(Call<TranslatorNewResult> call, Response<TranslatorNewResult> response) {
                // The reply type is not wrapped in HttpResponse, so only the HTTP status is
                // checked here instead of using ResponseUtils.
                if (response.isSuccessful()) {
                    // The try block turns a null body, a null data list or an empty list into
                    // onError carrying the exception text, instead of letting the exception escape
                    // the callback.
                    try {
                        TranslatorNewResult translatorNewResult = response.body();
                        List<TranslatorNewResponse> translatorNewResponseList = translatorNewResult.getData();
                        TranslatorNewResponse translatorNewResponse = translatorNewResponseList.get(0);
                        String result = translatorNewResponse.getTargetText();
                        callback.onFinished(result);
                    } catch (Exception e) {
                        callback.onError("get translator response error:" + e.toString());
                    }
                } else {
                    callback.onError("call translator api response error code:" + response.code() + ", msg:" + response.message());
                }
            }

            @Override
            public void onFailure(Call<TranslatorNewResult> call, Throwable t) {
                callback.onError("call translator api failed");
            }
        });
    }

    @Override
    public void translate(@NonNull String targetLanguage, @NonNull String rawText, FinishCallback<String> callback) {
        // The field is copied to a local variable once, so the null check and the uid read see the
        // same user even if setCurrentUser runs in between.
        OldUser currentUser = mCurrentUser;
        if (currentUser != null) {
            translatorNew(currentUser.getUid(), targetLanguage, rawText, callback);
        } else {
            callback.onError("TranslationRemoteDataSource: mCurrentUser = null");
        }
    }

    @Override
    public void translate(String targetLanguage, List<TranslationEntity> localEntityList, FinishCallback<List<TranslationEntity>> callback) {
        // A null or empty input list fails at once with an error. No database query is run.
        if (localEntityList != null && !localEntityList.isEmpty()) {

            List<String > rawTextList = new ArrayList<>();
            for (TranslationEntity localEntity: localEntityList){
                rawTextList.add(localEntity.getRawText());
            }
            // The query runs on the calling thread and returns stored rows whose raw text is one
            // of the inputs, whose target language matches and whose result text is not null. The
            // list can hold fewer entries than were passed in, and rows are not lined up with the
            // inputs by position.
            TranslationEntityDao dao = ChatDatabase.getInstance().getDaoSession().getTranslationEntityDao();
            List<TranslationEntity> localResultList = dao.queryBuilder()
                    .where(TranslationEntityDao.Properties.RawText.in(rawTextList), TranslationEntityDao.Properties.TargetLan.eq(targetLanguage), TranslationEntityDao.Properties.ResultText.isNotNull())
                    .build().forCurrentThread().list();
            // If no stored row matches, the callback gets "local no data". No remote request is
            // made for the missing texts.
            if(localResultList != null && !localResultList.isEmpty()) {
                callback.onFinished(localResultList);
            } else {
                callback.onError("local no data");
            }
        } else {
            callback.onError("translationEntityList empty");
        }
    }

    @Override
    public void refresh() {

    }

    /**
     * The user set here supplies the uid for every later single-text translate. Passing null makes
     * those calls fail with onError.
     */
    public void setCurrentUser(OldUser currentUser) {
        mCurrentUser = currentUser;
    }

}
