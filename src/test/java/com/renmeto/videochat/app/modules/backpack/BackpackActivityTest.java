package com.renmeto.videochat.app.modules.backpack;

import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.signIn;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.lite.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import app.util.TestBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class BackpackActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void theWelcomeGiftCouponShowsUnderItsHeader() throws Exception {
        signIn("backpack-test");
        BackpackActivity backpack = Robolectric.buildActivity(BackpackActivity.class).setup().get();
        waitFor(() -> {
            RecyclerView list = backpack.findViewById(R.id.rv_backpack);
            return list != null && list.getChildCount() > 1;
        });
        RecyclerView list = backpack.findViewById(R.id.rv_backpack);
        View header = list.getChildAt(0);
        assertEquals(backpack.getString(R.string.string_backpak_giftcoupon) + " (1)",
                ((TextView) header.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Rose", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }
}
