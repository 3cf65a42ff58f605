/*
 * Builds ResultCode values, either from a code plus a message through CodeResultFactory or from a
 * message alone through MessageResultFactory.
 */
package coroutines;

import org.jetbrains.annotations.NotNull;

public final class ResultFactory {
    @NotNull
    public static final ResultCode fromCode(int code, @NotNull String message) {
        return CodeResultFactory.create(code, message);
    }

    @NotNull
    public static final ResultCode fromMessage(@NotNull String message) {
        return MessageResultFactory.create(message);
    }
}
