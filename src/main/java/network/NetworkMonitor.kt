/*
 * Keeps one lazily created process-wide monitor that registers a connectivity broadcast receiver
 * on the application context and passes each broadcast on to its listeners. Each broadcast is
 * first turned into the type of the active connected network, or -1 when none is connected.
 */
package network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.renmeto.videochat.app.CCApplication
import java.util.concurrent.CopyOnWriteArrayList

/** Tells its listeners when the device's network comes, goes or changes type. */
class NetworkMonitor private constructor(context: Context) {
    /**
     * Copy-on-write, so listeners may be added or removed while a broadcast is being delivered.
     */
    private val listeners = CopyOnWriteArrayList<NetworkCallback>()

    init {
        @Suppress("DEPRECATION")
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val status = currentStatus(context)
                listeners.forEach { it.onNetworkChanged(status) }
            }
        }, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun addListener(listener: NetworkCallback) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: NetworkCallback) {
        listeners.remove(listener)
    }

    @Suppress("DEPRECATION")
    private fun currentStatus(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        // A network that exists but is not connected also gives -1.
        return if (info != null && info.isConnected) info.type else -1
    }

    companion object {
        @Volatile
        private var instance: NetworkMonitor? = null

        /**
         * Double-checked locking: the volatile field lets the fast path skip the lock, and the
         * second check inside it stops two threads from building two monitors and registering two
         * receivers.
         */
        fun getInstance(): NetworkMonitor =
            instance ?: synchronized(this) {
                instance ?: NetworkMonitor(CCApplication.getAppContext()).also { instance = it }
            }
    }
}
