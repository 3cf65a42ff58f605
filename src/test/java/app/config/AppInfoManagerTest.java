package app.config;

import static org.junit.Assert.assertEquals;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.OldUser;

import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.callback.FetchCallback;
import app.util.MainLooperAwait;
import app.util.TestBackend;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class AppInfoManagerTest {

    /** An app config that cannot be loaded (no connection) is reported to the caller as an error. */
    @Test
    public void unavailableConfigIsReported() throws Exception {
        BackendServer server = TestBackend.start();
        OldUser me = TestBackend.signInGuest("app-info-offline-test");
        server.stop();
        AppInfoManager.getInstance().setUser(me).refresh();

        CompletableFuture<String> result = new CompletableFuture<>();
        AppInfoManager.getInstance().getAppConfigInformation(new FetchCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation data) {
                result.complete("fetched");
            }

            @Override
            public void onError(String error) {
                result.complete("error");
            }
        });
        assertEquals("error", MainLooperAwait.await(result));
    }
}
