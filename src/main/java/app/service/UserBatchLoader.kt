/*
 * Loads user records for a list of ids in batches of at most 100, using one blocking request after
 * another on a worker thread. Construction keeps only positive ids. load resets the offset,
 * results and error before fetchNextBatch takes the next slice and executes the call. The users go
 * to onUsersLoaded, which either starts the next batch or delivers the result. A failed batch is
 * recorded and skipped, so later batches still run.
 */
package app.service

import android.accounts.NetworkErrorException
import app.config.CallbackUtils
import app.util.ApiClient2
import app.util.ResponseUtils
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.data.userprofile.GetOtherInformationReq
import payment.googleplay.ResultCallback

class UserBatchLoader(private var ids: LongArray, private val token: String) {
  private var callback: ResultCallback<List<@JvmSuppressWildcards User>>? = null
  private val validIds: ArrayList<Long> = ArrayList()
  private var offset = 0
  private val users: ArrayList<User> = ArrayList()
  private var error: Throwable? = null
  private var cancelled = false

  /**
   * A null list, from a failed batch, adds nothing, but loading still continues.
   */
  private fun onUsersLoaded(list: List<User>?, delivered: Boolean) {
    list?.forEach { users.add(it) }
    if (hasMore()) {
      fetchNextBatch()
    } else {
      deliverResult(users)
    }
  }

  private fun fetchNextBatch() {
    if (cancelled) return

    if (offset >= validIds.size) {
      deliverResult(users)
      return
    }
    // Advances the offset by at most 100 ids per batch
    val sb = StringBuilder()
    var count = 0
    while (offset < validIds.size && count < 100) {
      sb.append(validIds[offset]).append(",")
      offset++
      count++
    }
    sb.deleteCharAt(sb.length - 1)
    try {
      // The sublist is exactly the slice just walked. For example, 250 ids give the slices 0–100,
      // 100–200 and 200–250.
      val req = GetOtherInformationReq.build(validIds.subList(offset - count, offset), token)
      val resp = ApiClient2.getApiService().getUsers(req).execute()
      if (cancelled) return
      if (!resp.isSuccessful) {
        throw NetworkErrorException(resp.message())
      }
      if (!ResponseUtils.isBodyOk(resp)) {
        throw NullPointerException("Fetched response no users")
      }
      val body = resp.body()!!
      val data = body.data
      if (data.users.isNullOrEmpty()) {
        throw NullPointerException("Fetched response no users")
      }
      onUsersLoaded(data.users, false)
    } catch (t: Exception) {
      if (cancelled) return
      t.printStackTrace()
      recordError(t)
      onUsersLoaded(null, true)
    }
  }

  /**
   * Only the first failure is kept.
   */
  private fun recordError(t: Throwable) {
    if (error != null) return
    error = t
  }

  init {
    for (id: Long in ids) {
      if (id > 0) validIds.add(id)
    }
  }

  /**
   * An error is reported only when no users were gathered. If the first batch fails and the second
   * returns 40 users, onResult receives those 40 and the error is dropped.
   */
  fun deliverResult(users: List<User>?) {
    if (cancelled) return
    val callbackLocal = callback
    if (callbackLocal != null) {
      val errorLocal = error
      if (errorLocal != null && (users == null || users.isEmpty())) {
        callbackLocal.onError(errorLocal)
      } else {
        callbackLocal.onResult(users)
      }
    }
  }

  fun load(callback: ResultCallback<List<@JvmSuppressWildcards User>>?) {
    cancelled = false
    this.callback = callback
    offset = 0
    error = null
    users.clear()
    CallbackUtils.runOnWorkerThread { this.fetchNextBatch() }
  }

  private fun hasMore(): Boolean {
    return offset < validIds.size
  }

  companion object
}
