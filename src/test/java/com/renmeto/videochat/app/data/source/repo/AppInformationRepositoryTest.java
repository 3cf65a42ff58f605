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

import java.net.URL;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config.ChatDatabase;
import app.util.ApiClient2;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class AppInformationRepositoryTest {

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
        // ApiClient2 keeps the first base URL it is given, so a later server takes the same port
        String url = System.getProperty("videochat.api.url");
        BackendServer server = BackendServer.start(url == null ? 0 : new URL(url).getPort());
        System.setProperty("videochat.api.url", server.baseUrl());
        FacebookLoginV2Request login = new FacebookLoginV2Request();
        login.setDeviceId("app-information-repository-test");
        OldUser user = ApiClient2.getApiService().guestLogin(login).execute().body().getData().getCurrentUser();

        ChatDatabase.getInstance().getDaoSession().getAppInformationDao().deleteAll();
        AppInformationRepository repository =
                new AppInformationRepository(new AppInformationLocalDataSource(), new AppInformationRemoteDataSource());
        CompletableFuture<Map<String, AppInformation>> fetched = new CompletableFuture<>();
        repository.getAppInformations(user, into(fetched));
        assertEquals(3, await(fetched).size());
        assertEquals(3, ChatDatabase.getInstance().getDaoSession().getAppInformationDao().queryBuilder()
                .where(AppInformationDao.Properties.CurrentUserId.eq(user.getUid())).list().size());

        // with the server gone, a new repository reads the rows back from the table
        server.stop();
        AppInformationRepository restarted =
                new AppInformationRepository(new AppInformationLocalDataSource(), new AppInformationRemoteDataSource());
        CompletableFuture<AppVersionInformation> version = new CompletableFuture<>();
        restarted.getAppVersionInformation(user, into(version));
        assertEquals("2.41.0", await(version).getLatestVersion());
        CompletableFuture<AppConfigInformation> config = new CompletableFuture<>();
        restarted.getAppConfigInformation(user, into(config));
        assertTrue(await(config).isSupportTranslator());
    }

    /** The app's calls answer on the main thread, as on a device: it runs while the test waits. */
    private static <T> T await(CompletableFuture<T> result) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!result.isDone() && System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return result.get(1, TimeUnit.SECONDS);
    }
}
