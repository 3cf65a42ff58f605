/*
 * Loads the call history once through HistoryListManager while the local backend runs, then stops
 * the backend. It then opens VideoHistoryActivity and waits for the HistoryFragment's progress
 * view to be hidden. The backend is started and stopped inside the test, because its stopping is
 * the failure the page must handle.
 */
package com.renmeto.videochat.app.mvp.chat;

import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.signIn;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.waitFor;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.response.HistoryArrayResponse;
import com.renmeto.videochat.app.mvp.rvc.history.VideoHistoryActivity;
import com.renmeto.videochat.lite.R;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.history.HistoryListManager;
import app.util.TestBackend;
import backend.BackendServer;
import payment.googleplay.ResultCallback;

/** The call history page: a failed load ends its loading state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class CallHistoryTest {

    @Test
    public void theLoadingViewGoesWhenTheHistoryCannotBeLoaded() throws Exception {
        BackendServer server = TestBackend.start();
        signIn("call-history-test");
        // the history was loaded once (it is empty), then the network is gone when the page asks again
        CompletableFuture<Boolean> first = new CompletableFuture<>();
        HistoryListManager.getInstance().requestHistoryList(false, new ResultCallback<List<HistoryArrayResponse.History>>() {
            @Override
            public void onResult(List<HistoryArrayResponse.History> list) {
                first.complete(true);
            }

            @Override
            public void onError(Throwable error) {
                first.completeExceptionally(error);
            }
        });
        waitFor(first::isDone);
        // join rethrows if the first load failed, so the test stops there rather than going on to
        // test the page after a broken first load.
        first.join();
        server.stop();
        VideoHistoryActivity page = Robolectric.buildActivity(VideoHistoryActivity.class).setup().get();
        // A one-slot array lets the lambda keep the view it finds, because a lambda cannot assign
        // a local variable.
        View[] loading = new View[1];
        waitFor(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof HistoryFragment && f.getView() != null) loading[0] = f.getView().findViewById(R.id.pb_loading);
            }
            return loading[0] != null;
        });
        // The progress view has to reach GONE; being INVISIBLE is not enough.
        waitFor(() -> loading[0].getVisibility() == View.GONE);
    }
}
