/*
 * Singleton that fetches a user's secret media and unlocks single items through the API, using
 * MediaRepository as a local cache. fetchSecretMedias answers from stored rows when a marker row
 * exists for the uid; otherwise it requests the list, stores each media and then the marker, and
 * returns a sid-to-url map. unlockMedia allows one unlock request per mid at a time, saves the
 * returned media and then updates the stored user's balance. Results and errors reach the caller
 * through ResultCallback from Retrofit's callbacks.
 */
package app.service;

import app.callback.FinishCallback;
import app.callback.UserCallback;

import app.config.SessionManager;

import app.util.ApiClient2;
import app.util.ResponseUtils;

import com.renmeto.videochat.app.data.Media;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.SecretMedias;
import com.renmeto.videochat.app.data.request.SecretMediaRequest;
import com.renmeto.videochat.app.data.request.SecretMediaUnlockRequest;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.response.SecretMediaListResponse;
import com.renmeto.videochat.app.data.response.SecretMediaResponse;

import payment.googleplay.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SecretMediaService {

    private static SecretMediaService instance;

    public static SecretMediaService getInstance() {
        if (instance == null) {
            synchronized (SecretMediaService.class) {
                if (instance == null) {
                    instance = new SecretMediaService();
                }
            }
        }
        return instance;
    }

    public void fetchSecretMedias(long uid, String token, ResultCallback<HashMap<String, String>> callback) {
        HashMap<String, String> secretMediaMap = MediaRepository.getInstance().getSecretMediaMap(uid);
        if (secretMediaMap != null) {
            // The cached answer is delivered synchronously on the caller's thread, while the
            // network branch calls back later.
            callback.onResult(secretMediaMap);
            return;
        }

        SecretMediaRequest secretMediaRequest = new SecretMediaRequest();
        secretMediaRequest.setTargetUid(uid);
        secretMediaRequest.setToken(token);
        ApiClient2.getApiService().getSecretMediaQuery(secretMediaRequest).enqueue(new Callback<HttpResponse<SecretMediaListResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<SecretMediaListResponse>> call, Response<HttpResponse<SecretMediaListResponse>> response) {
                if (ResponseUtils.isSuccessful(response)) {
                    SecretMediaListResponse secretMediaListResponse = response.body().getData();
                    List<Media> medias = secretMediaListResponse.getList();
                    HashMap<String, String> result = new HashMap<>();
                    for (Media media : medias) {
                        // Tags each media with the owner's uid so it links to the SecretMedias row
                        // created below.
                        media.setId(uid);
                        result.put(media.getSid(), media.getUrl());
                    }
                    MediaRepository.getInstance().saveMediaList(medias);
                    SecretMedias secretMedias = new SecretMedias();
                    secretMedias.setId(uid);
                    // The marker is saved after the media rows, so later calls read from the cache
                    // only once the list has been stored.
                    MediaRepository.getInstance().saveSecretMedias(secretMedias);
                    callback.onResult(result);
                    return;
                }
                // Every unsuccessful response is reported as a NullPointerException with no
                // message, so callers cannot tell failure kinds apart by type.
                callback.onError(new NullPointerException());
            }

            @Override
            public void onFailure(Call<HttpResponse<SecretMediaListResponse>> call, Throwable t) {
                callback.onError(t);
            }
        });
    }

    /**
     * Mids with an unlock request in flight; a second call for the same mid returns at once and
     * its callback is never invoked.
     */
    private ArrayList<String> pendingUnlocks = new ArrayList<>();

    public void unlockMedia(long uid, String mid, String token, ResultCallback<Media> resultCallback) {
        if (pendingUnlocks.contains(mid))
            return;
        pendingUnlocks.add(mid);
        SecretMediaUnlockRequest secretMediaUnlockRequest = new SecretMediaUnlockRequest();
        secretMediaUnlockRequest.setUid(uid);
        secretMediaUnlockRequest.setMid(mid);
        secretMediaUnlockRequest.setToken(token);
        ApiClient2.getApiService().secretMediaUnlock(secretMediaUnlockRequest).enqueue(new Callback<HttpResponse<SecretMediaResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<SecretMediaResponse>> call, Response<HttpResponse<SecretMediaResponse>> response) {
                if (ResponseUtils.isSuccessful(response)) {
                    SecretMediaResponse data = response.body().getData();
                    Media media = data.getMedia();
                    media.setId(uid);
                    MediaRepository.getInstance().saveMedia(media);
                    // The caller receives the media before the balance update below has finished.
                    resultCallback.onResult(media);

                    //更新 user money
                    SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                        @Override
                        public void onUserLoaded(OldUser user) {
                            // Copies the balance from the unlock response onto the stored user and
                            // saves it through the session.
                            user.setMoney(data.getMoney());
                            SessionManager.getInstance().setUser(user, new FinishCallback.DebugFinishCallback<>());
                        }
                    });
                } else {
                    resultCallback.onError(new NullPointerException());
                }
                // The mid is removed on both the response and the failure path so it can be
                // unlocked again.
                pendingUnlocks.remove(mid);
            }

            @Override
            public void onFailure(Call<HttpResponse<SecretMediaResponse>> call, Throwable t) {
                resultCallback.onError(t);
                pendingUnlocks.remove(mid);
            }
        });
    }
}
