/*
 * Static facade whose methods each forward their arguments unchanged to CoroutineRunnersImpl, or,
 * for runBlocking and runBlockingDefault, to BlockingRunnerImpl, and return what that call
 * returns. It holds no state and needs no call order. Blocks are Function2 values that take a
 * CountdownTick and a Continuation. Each *Default variant takes the same leading arguments plus an
 * int mask and an Object thiz, and passes all of them through as they are.
 */
package coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class CoroutineRunners {
    @NotNull
    public static final <T> CountdownResult<T> startAsync(@NotNull CountdownTick parent, @NotNull CoroutineContext  context, @NotNull CountdownStart start, @NotNull Function2<? super CountdownTick, ? super Continuation<? super T>, ? extends Object> block) {
        return CoroutineRunnersImpl.startAsync(parent, context, start, block);
    }

    /**
     * Uses the raw Function2 and CountdownResult types, so no generic type checking applies to
     * block or to the returned result.
     */
    public static CountdownResult startAsyncDefault(CountdownTick parent, CoroutineContext  context, CountdownStart start, Function2 block, int mask, Object thiz) {
        return CoroutineRunnersImpl.startAsyncDefault(parent, context, start, block, mask, thiz);
    }

    @NotNull
    public static final CountdownJob launchJob(@NotNull CountdownTick parent, @NotNull CoroutineContext  context, @NotNull CountdownStart start, @NotNull Function2<? super CountdownTick, ? super Continuation<? super Unit>, ? extends Object> block) {
        return CoroutineRunnersImpl.launchJob(parent, context, start, block);
    }

    public static CountdownJob launchJobDefault(CountdownTick parent, CoroutineContext  context, CountdownStart start, Function2 block, int mask, Object thiz) {
        return CoroutineRunnersImpl.launchJobDefault(parent, context, start, block, mask, thiz);
    }

    /**
     * Declares InterruptedException, so callers must handle an interruption raised inside
     * BlockingRunnerImpl.runBlocking.
     */
    public static final <T> T runBlocking(@NotNull CoroutineContext  context, @NotNull Function2<? super CountdownTick, ? super Continuation<? super T>, ? extends Object> block) throws InterruptedException {
        return BlockingRunnerImpl.runBlocking(context, block);
    }

    public static Object runBlockingDefault(CoroutineContext  context, Function2 block, int mask, Object thiz) throws InterruptedException {
        return BlockingRunnerImpl.runBlockingDefault(context, block, mask, thiz);
    }

    /**
     * Takes the caller's Continuation as $completion and returns Object rather than T, following
     * the calling convention of Kotlin suspend functions, where the result may arrive through
     * $completion instead of the return value.
     */
    public static final <T> Object awaitResult(@NotNull CoroutineContext  context, @NotNull Function2<? super CountdownTick, ? super Continuation<? super T>, ? extends Object> block, @NotNull final Continuation<? super T> $completion) {
        return CoroutineRunnersImpl.awaitResult(context, block, $completion);
    }
}
