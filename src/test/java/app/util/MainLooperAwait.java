package app.util;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Waits on the test's (main) thread for a result that API callbacks deliver on the main looper. */
public final class MainLooperAwait {
    private MainLooperAwait() {
    }

    public static <T> T await(CompletableFuture<T> result) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!result.isDone()) {
            if (System.currentTimeMillis() > end) throw new TimeoutException();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return result.get(0, TimeUnit.SECONDS);
    }
}
