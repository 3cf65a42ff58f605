/*
 * Keeps one process-wide count from the remote config's getFreeMatch call, reached through
 * getInstance. whenLoaded answers from the cached count once a fetch has returned data or null,
 * and otherwise fetches; release lowers the count and asks AdsManager to refresh user info once it
 * reaches zero or below.
 */
package app.match

import app.ads2.AdsManager
import app.callback.FetchCallback
import app.config.RemoteConfigManager

class FetchCounter {
    private var pendingCount = 0
    private var loaded = false

    fun release() {
        // The count is not held at zero: each further call goes more negative and triggers another
        // refresh.
        pendingCount--
        if (pendingCount <= 0) {
            AdsManager.refreshUserInfo()
        }
    }

    fun whenLoaded(onFetched: ((Int) -> Unit)?, onFailure: (() -> Unit)?) {
        if (loaded) {
            onFetched?.invoke(pendingCount)
        } else {
            fetchPending(onFetched, onFailure)
        }
    }

    fun getCount(): Int {
        return pendingCount
    }

    fun hasPending(): Boolean {
        return getCount() > 0
    }

    fun fetchPending(onFetched: ((Int) -> Unit)?, onFailure: (() -> Unit)?) {
        RemoteConfigManager.getInstance().getFreeMatch(object : FetchCallback<Int> {
            override fun onFetched(data: Int?) {
                // Set before the null check, so a null result makes later whenLoaded calls return
                // the old count (initially 0) without refetching; onError leaves it false, so the
                // next call fetches again.
                loaded = true
                if (data != null) {
                    pendingCount = data
                    onFetched?.invoke(pendingCount)
                } else {
                    onFailure?.invoke()
                }
            }

            override fun onError(error: String) {
                onFailure?.invoke()
            }
        })
    }

    private object InstanceHolder {
        val shared = FetchCounter()
    }

    companion object {
        fun getInstance(): FetchCounter = InstanceHolder.shared
    }
}
