/*
 * Tests OldUserRepository's read and write paths against a local backend started once for the
 * class. With an empty table, the first get must come from the server and store the user with its
 * token. A set then writes a renamed user, which a fresh repository finds in the table even with
 * an empty token. After refresh, the next get goes back to the server and overwrites the row. The
 * get helper and answered turn the callback answers into values while running the main looper, and
 * AppInformationRepositoryTest uses answered as well.
 */
package com.renmeto.videochat.app.data.source.repo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.OldUserDao;
import com.renmeto.videochat.app.data.request.FacebookLoginV2Request;
import com.renmeto.videochat.app.data.source.BaseDataSource;
import com.renmeto.videochat.app.data.source.local.OldUserLocalDataSource;
import com.renmeto.videochat.app.data.source.remote.OldUserRemoteDataSource;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config.ChatDatabase;
import app.util.ApiClient2;
import app.util.TestBackend;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class OldUserRepositoryTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /**
     * Wraps repository.get in a future. onDataNotAvailable gives null, so a missing user fails the
     * test at the next getter call.
     */
    private static OldUser get(OldUserRepository repository, String token, long uid) throws Exception {
        CompletableFuture<OldUser> result = new CompletableFuture<>();
        repository.get(token, uid, new BaseDataSource.GetDataSourceCallback<OldUser>() {
            @Override
            public void onLoaded(OldUser data) {
                result.complete(data);
            }

            @Override
            public void onDataNotAvailable() {
                result.complete(null);
            }
        });
        return answered(result);
    }

    @Test
    public void userComesFromTheServerThenTheTableAndRefreshGoesBackToTheServer() throws Exception {
        FacebookLoginV2Request login = new FacebookLoginV2Request();
        login.setDeviceId("old-user-repository-test");
        OldUser signedIn = ApiClient2.getApiService().guestLogin(login).execute().body().getData().getCurrentUser();
        String token = signedIn.getToken();
        long uid = signedIn.getUid();

        OldUserDao dao = ChatDatabase.getInstance().getDaoSession().getOldUserDao();
        dao.deleteAll();
        OldUserRepository repository = new OldUserRepository(new OldUserLocalDataSource(), new OldUserRemoteDataSource());
        assertEquals(signedIn.getFirstName(), get(repository, token, uid).getFirstName());
        // Reading the row straight from the DAO shows that the server's answer was stored, not
        // only passed through.
        assertEquals(token, dao.queryBuilder().where(OldUserDao.Properties.Uid.eq(uid)).unique().getToken());

        // set keeps the user in the table: a new repository without a token finds it there
        OldUser renamed = get(repository, token, uid);
        renamed.setFirstName("Renamed");
        CompletableFuture<OldUser> saved = new CompletableFuture<>();
        repository.set(renamed, new BaseDataSource.SetDataSourceCallback<OldUser>() {
            @Override
            public void onUpdated(OldUser data) {
                saved.complete(data);
            }

            @Override
            public void onError() {
                saved.complete(null);
            }
        });
        assertEquals("Renamed", answered(saved).getFirstName());
        OldUserRepository restarted = new OldUserRepository(new OldUserLocalDataSource(), new OldUserRemoteDataSource());
        // An empty token is passed, and the server still holds the original name, as the refresh
        // check below shows. So "Renamed" can only come from the row that set wrote.
        assertEquals("Renamed", get(restarted, "", uid).getFirstName());

        // after refresh the server's user replaces the local one
        restarted.refresh();
        // After refresh the server's original name wins again, and the DAO read on the next line
        // shows the row was overwritten too.
        assertEquals(signedIn.getFirstName(), get(restarted, token, uid).getFirstName());
        assertEquals(signedIn.getFirstName(), dao.queryBuilder().where(OldUserDao.Properties.Uid.eq(uid)).unique().getFirstName());
    }

    /** Answers reach their callbacks on the main looper, so it runs while the test waits. */
    static <T> T answered(CompletableFuture<T> result) throws Exception {
        // Up to 1000 rounds of idling the main looper and sleeping 10 ms, about ten seconds, let
        // answers posted from background threads reach their callbacks.
        for (int i = 0; i < 1000 && !result.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A zero timeout makes get return at once: it throws TimeoutException if no answer came
        // during the rounds, so a lost callback fails instead of blocking.
        return result.get(0, TimeUnit.SECONDS);
    }
}
