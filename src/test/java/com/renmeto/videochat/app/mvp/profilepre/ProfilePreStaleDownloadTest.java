/*
 * Checks that ProfilePreVPAdapter does not put a video into an item whose user was swiped away
 * while that video was still downloading. A local HttpServer holds its response until a latch is
 * released. This lets the test bind the first user, move the current position, and rebind both
 * holders before any bytes arrive. After releasing the latch it waits for the cached file to be
 * complete, gives callbacks time to run, and expects the left item's video container to be empty.
 */
package com.renmeto.videochat.app.mvp.profilepre;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.user.User;
import com.sun.net.httpserver.HttpServer;

import app.analytics.MatchDetailMapper;
import app.util.CacheUtils;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class ProfilePreStaleDownloadTest {

    /**
     * Builds a user with the given video URL; the other setters get the same fixed values for
     * every user.
     */
    private static User user(String videoUrl) {
        User user = new User();
        user.setVideoUrl(videoUrl);
        user.setAppVersion("1");
        user.setDeviceType("android");
        user.setNation("BR");
        user.setAppName("app");
        user.setPcgirlTaskLevel("");
        user.setIsNewPcg(false);
        return user;
    }

    /** A video that finishes downloading after the user swiped on is not put into the item left behind. */
    @Test
    public void videoArrivingAfterASwipeStaysOutOfTheLeftItem() throws Exception {
        CountDownLatch arrive = new CountDownLatch(1);
        // Port 0 lets the system pick a free port. The handler blocks on the latch for at most 10
        // seconds, then sends 16 bytes with a matching length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                arrive.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, 16);
            exchange.getResponseBody().write(new byte[16]);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/first.mp4";
            User first = user(url);
            User second = user("");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ProfilePreVPAdapter adapter = new ProfilePreVPAdapter(0, new ArrayList<>(Arrays.asList(first, second)), 0);
            FrameLayout pager = new FrameLayout(activity);
            // Two holders stand for two pages; left stays bound to position 0 across the swipe,
            // and next takes position 1.
            ProfilePreVPAdapter.MyViewHolder left = adapter.onCreateViewHolder(pager, 0);
            ProfilePreVPAdapter.MyViewHolder next = adapter.onCreateViewHolder(pager, 0);
            adapter.onBindViewHolder(left, 0);
            // the swipe to the second user rebinds both items before the video arrives
            adapter.setCurrentPosition(0, 1);
            adapter.onBindViewHolder(left, 0);
            adapter.onBindViewHolder(next, 1);

            arrive.countDown();
            // The download is expected under the cache temp root, with the name MatchDetailMapper
            // derives from the URL. The loop waits until all 16 bytes are there or 10 seconds
            // pass.
            File file = new File(CacheUtils.getTempRoot(activity), MatchDetailMapper.toFileName(url));
            long end = System.currentTimeMillis() + 10_000;
            while (file.length() < 16 && System.currentTimeMillis() < end) Thread.sleep(20);
            // The half-second sleep and the looper idle let any completion work posted after the
            // write run before the check.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(0, left.getFl_videoPlayer().getChildCount());
        } finally {
            server.stop(0);
        }
    }
}
