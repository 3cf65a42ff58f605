/*
 * Static facade for job and scope helpers. Each method passes its arguments straight to
 * CoroutineUtilsImpl, except cancelFuture, which goes to FutureUtils, and returns what that call
 * returns. The first parameter of most helpers is the CountdownJob or CoroutineContext they act
 * on. The *Default variants add an int mask and an Object thiz and forward them untouched. No
 * state is kept here, so the calls may be made in any order.
 */
package coroutines;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class CoroutineUtils {
    @NotNull
    public static final CompletableCountdownJob createScope(CountdownJob parent) {
        return CoroutineUtilsImpl.createScope(parent);
    }

    public static CompletableCountdownJob createScopeDefault(CountdownJob parent, int mask, Object thiz) {
        return CoroutineUtilsImpl.createScopeDefault(parent, mask, thiz);
    }

    public static final void cancelScope(@NotNull CoroutineContext  $this$cancelScope, CancellationException cause) {
        CoroutineUtilsImpl.cancelScope($this$cancelScope, cause);
    }

    public static void cancelScopeDefault(CoroutineContext  context, CancellationException cause, int mask, Object thiz) {
        CoroutineUtilsImpl.cancelScopeDefault(context, cause, mask, thiz);
    }

    public static final void cancelContext(@NotNull CoroutineContext  $this$cancelContext, CancellationException cause) {
        CoroutineUtilsImpl.cancelContext($this$cancelContext, cause);
    }

    public static void cancelContextDefault(CoroutineContext  context, CancellationException cause, int mask, Object thiz) {
        CoroutineUtilsImpl.cancelContextDefault(context, cause, mask, thiz);
    }

    public static final void cancelFuture(@NotNull DeviceInfo<?>  $this$cancelFuture, @NotNull Future<?>  future) {
        FutureUtils.cancelFuture($this$cancelFuture, future);
    }

    @NotNull
    public static final CountdownHandle attachJob(@NotNull CountdownJob $this$attachJob, @NotNull CountdownHandle parent) {
        return CoroutineUtilsImpl.attachJob($this$attachJob, parent);
    }

    public static final void ensureActive(@NotNull CoroutineContext  $this$ensureActive) {
        CoroutineUtilsImpl.ensureActive($this$ensureActive);
    }

    public static final void completeJob(@NotNull CountdownJob  $this$completeJob) {
        CoroutineUtilsImpl.completeJob($this$completeJob);
    }

    @NotNull
    public static final CountdownJob jobOf(@NotNull CoroutineContext  $this$jobOf) {
        return CoroutineUtilsImpl.jobOf($this$jobOf);
    }

    /**
     * Delegates to CoroutineUtilsImpl.isContextActive, whose name differs from this wrapper's.
     */
    public static final boolean isJobActive(@NotNull CoroutineContext  $this$isActive) {
        return CoroutineUtilsImpl.isContextActive($this$isActive);
    }
}
