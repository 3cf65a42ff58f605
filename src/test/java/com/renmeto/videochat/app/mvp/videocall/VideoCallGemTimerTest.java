/*
 * Unit-checks VideoCallGemTimer's low-balance callbacks by calling onTick directly with second
 * counts, instead of running a clock. With 60 as the first initialize argument and 40 money, ticks
 * 49, 50 and 110 are fed; then the money is raised to 100 and tick 170 follows. The listener
 * records every callback as a string, so the assertion covers both which events fired and their
 * order.
 */
package com.renmeto.videochat.app.mvp.videocall;

import static org.junit.Assert.assertEquals;

import com.renmeto.videochat.app.data.OldUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoCallGemTimerTest {

    /** A balance short of the next minute offers the store in the last 10 s of the minute, until a top-up covers it. */
    @Test
    public void shortBalanceOffersTheStoreBeforeTheMinuteEnds() {
        List<String> seen = new ArrayList<>();
        // getInstance returns a shared instance, so state left by another test in the same JVM
        // could show up here.
        VideoCallGemTimer timer = VideoCallGemTimer.getInstance();
        OldUser user = new OldUser();
        user.setMoney(40);
        timer.initialize(60, user);
        timer.setListener(new VideoCallGemTimer.GemOutListener() {
            @Override public void onBalanceRestored() { seen.add("restored"); }
            @Override public void onGemWarning(long seconds) { seen.add("gem " + seconds); }
            @Override public void onFreeWarning(long seconds) { seen.add("store " + seconds); }
            @Override public void onAlertWarning(long seconds) { seen.add("alert " + seconds); }
            @Override public void onFinish() { seen.add("finish"); }
        });
        // Before the top-up, the three ticks 49, 50 and 110 must together yield exactly two "store
        // 10" events and no gem, alert or finish events.
        timer.onTick(49);
        timer.onTick(50);
        timer.onTick(110);
        user.setMoney(100);
        // The user's money is raised to 100 on the same object, and then the timer is handed it
        // again.
        timer.updateBalance(user);
        timer.onTick(170);
        // "restored" comes last, after both store events, so it follows the top-up and is followed
        // by no further warning at tick 170.
        assertEquals(List.of("store 10", "store 10", "restored"), seen);
    }
}
