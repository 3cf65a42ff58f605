/*
 * Runs the app-information repository against a local test backend and the app's database. A guest
 * signs in, the repository fetches that guest's app information from the server, and the test
 * checks both the answer and the rows it leaves in the table. The backend is then stopped, and a
 * fresh repository with new local and remote sources must answer the version and config questions
 * from the table alone. The into helper turns the data sources' callbacks into a future, which
 * OldUserRepositoryTest.answered waits on while idling the main looper.
 */
package com.renmeto.videochat.app.data.source.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.AppInformation;
import com.renmeto.videochat.app.data.AppInformationDao;
import com.renmeto.videochat.app.data.AppVersionInformation;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.FacebookLoginV2Request;
import com.renmeto.videochat.app.data.source.BaseDataSource;
import com.renmeto.videochat.app.data.source.local.AppInformationLocalDataSource;
import com.renmeto.videochat.app.data.source.remote.AppInformationRemoteDataSource;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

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
public class AppInformationRepositoryTest {

    /**
     * Adapts a future to the data-source callback. onDataNotAvailable completes it with null, so a
     * missing answer fails at the first call on the result instead of leaving the test waiting.
     */
    private static <T> BaseDataSource.GetDataSourceCallback<T> into(CompletableFuture<T> result) {
        return new BaseDataSource.GetDataSourceCallback<T>() {
            @Override
            public void onLoaded(T data) {
                result.complete(data);
            }

            @Override
            public void onDataNotAvailable() {
                result.complete(null);
            }
        };
    }

    @Test
    public void appInfoIsFetchedOnceSplitIntoThreeRowsAndServedFromTheTableAfterwards() throws Exception {
        BackendServer server = TestBackend.start();
        FacebookLoginV2Request login = new FacebookLoginV2Request();
        login.setDeviceId("app-information-repository-test");
        OldUser user = ApiClient2.getApiService().guestLogin(login).execute().body().getData().getCurrentUser();

        // Clearing the table first means the three rows counted below can only come from this
        // fetch.
        ChatDatabase.getInstance().getDaoSession().getAppInformationDao().deleteAll();
        AppInformationRepository repository =
                new AppInformationRepository(new AppInformationLocalDataSource(), new AppInformationRemoteDataSource());
        CompletableFuture<Map<String, AppInformation>> fetched = new CompletableFuture<>();
        repository.getAppInformations(user, into(fetched));
        // Three entries in the answer and three rows stored under this user's id: the single
        // answer is split into separate rows.
        assertEquals(3, OldUserRepositoryTest.answered(fetched).size());
        assertEquals(3, ChatDatabase.getInstance().getDaoSession().getAppInformationDao().queryBuilder()
                .where(AppInformationDao.Properties.CurrentUserId.eq(user.getUid())).list().size());

        // with the server gone, a new repository reads the rows back from the table
        server.stop();
        AppInformationRepository restarted =
                new AppInformationRepository(new AppInformationLocalDataSource(), new AppInformationRemoteDataSource());
        CompletableFuture<AppVersionInformation> version = new CompletableFuture<>();
        restarted.getAppVersionInformation(user, into(version));
        // The server is stopped by now, so these values pass only if the rows written above are
        // read back by the new repository.
        assertEquals("2.41.0", OldUserRepositoryTest.answered(version).getLatestVersion());
        CompletableFuture<AppConfigInformation> config = new CompletableFuture<>();
        restarted.getAppConfigInformation(user, into(config));
        assertTrue(OldUserRepositoryTest.answered(config).isSupportTranslator());
    }
}
