/*
 * Drives PointsExchangeViewModel against a local backend. Ad looks reported through AdsManager
 * raise the points that come back with the products, an exchange spends them, and the history then
 * lists that exchange first. Each step polls with StoreActivityTest.waitFor, calling the model's
 * load method again until its LiveData holds the expected value.
 */
package com.renmeto.videochat.app.modules.points;

import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.signIn;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.response.PointsHistoryResponse;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ads2.AdsManager;
import app.util.Resource;
import app.util.TestBackend;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class PointsExchangeTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** Watched ads earn points; an exchange spends them and shows first in the history. */
    @Test
    public void adPointsBuyAProductThatTheHistoryLists() throws Exception {
        signIn("points-exchange-test");
        PointsExchangeViewModel model = new PointsExchangeViewModel();
        // ten free-reward looks at 10 points each, each ad's progress pop closed after its reward:
        // the 100 points of the first product
        for (int look = 1; look <= 10; look++) {
            AdsManager.INSTANCE.addAdLookCount("1");
            // This is the expected total after this look, for example 30 after the third. The wait
            // reloads products until the server reports that total, so each look is counted before
            // the next one is sent.
            int points = look * 10;
            waitFor(() -> {
                model.loadProducts();
                return model.getProductResponse().getValue() != null
                        && model.getProductResponse().getValue().getMyPoints() == points;
            });
            AdsManager.INSTANCE.sendPendingAdLook();
        }

        // The exchange takes pts_20, whose history row below reads "20 gems" for 100 points.
        model.exchangePoints("pts_20");
        waitFor(() -> model.getExchangeResult().getValue() instanceof Resource.Success);
        assertEquals(Boolean.TRUE, ((Resource.Success<?>) model.getExchangeResult().getValue()).getData());
        // answers to the loads above may still arrive: wait for one that follows the exchange
        waitFor(() -> {
            model.loadProducts();
            return model.getProductResponse().getValue().getMyPoints() < 100;
        });
        // Exactly 100 points were earned and 100 spent, so the balance is zero.
        assertEquals(0, model.getProductResponse().getValue().getMyPoints());

        model.loadHistory(true);
        waitFor(() -> model.getHistoryList().getValue() instanceof Resource.Success);
        @SuppressWarnings("unchecked")
        List<PointsHistoryResponse.PointsHistory> history = ((Resource.Success<List<PointsHistoryResponse.PointsHistory>>)
                model.getHistoryList().getValue()).getData();
        // At least eleven rows are expected: the ten ad rewards plus the exchange.
        assertTrue(history.size() >= 11);
        assertEquals("20 gems", history.get(0).getTitle());
        assertEquals(2, history.get(0).getType());
        assertEquals(100, history.get(0).getNum());
    }
}
