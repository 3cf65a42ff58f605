package runner

import android.os.Handler
import android.os.Looper

/**
 * Runs a block later on the main thread, after the work already queued there; callers check
 * again inside the block that their screen is still alive.
 */
object BackgroundRunner {
    private val handler = Handler(Looper.getMainLooper())

    fun run(block: () -> Unit) {
        handler.post { block() }
    }

    fun runOnMainThread(block: () -> Unit) = run(block)
}
