package app.util;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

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

    /** Whether the program starts that screen within the time, while the main looper and background threads run. */
    public static boolean opens(Class<?> screen, long millis) throws InterruptedException {
        return started(screen, millis) != null;
    }

    /** The intent that starts that screen within the time, or null. */
    public static Intent started(Class<?> screen, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) return next;
            if (next == null) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                Thread.sleep(20);
            }
        }
        return null;
    }
}
