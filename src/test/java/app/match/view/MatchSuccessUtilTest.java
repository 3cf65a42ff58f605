package app.match.view;

import static org.junit.Assert.assertEquals;

import com.renmeto.videochat.app.CCApplication;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class MatchSuccessUtilTest {

    @Test
    public void aRemovedListenerHearsNoMoreSuccesses() {
        AtomicInteger heard = new AtomicInteger();
        MatchSuccessUtil.MatchSuccessListener screen = heard::incrementAndGet;
        MatchSuccessUtil.addListener(screen);
        MatchSuccessUtil.recordMatchSuccess();
        ShadowLooper.idleMainLooper();
        // the screen is destroyed
        MatchSuccessUtil.removeListener(screen);
        MatchSuccessUtil.recordMatchSuccess();
        ShadowLooper.idleMainLooper();
        assertEquals(1, heard.get());
    }
}
