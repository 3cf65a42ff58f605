package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.renmeto.videochat.lite.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    @After
    public void tearDown() {
        TimeUtils.setServerTimeOffset(System.currentTimeMillis());
    }

    @Test
    public void serverClockFollowsTheOffsetTheServerGave() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Video Chat", context.getString(R.string.app_name));

        long hourAhead = System.currentTimeMillis() + 3_600_000L;
        TimeUtils.setServerTimeOffset(hourAhead);
        long skew = TimeUtils.getServerMillis() - hourAhead;
        assertTrue("server clock off by " + skew, Math.abs(skew) < 1_000);
        assertEquals(TimeUtils.getServerMillis() / 1000, TimeUtils.getServerUnixSeconds(), 1);
    }
}
