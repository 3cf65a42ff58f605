/*
 * Drives the swipe-card screen: it loads the current user, fetches card batches with the language
 * filters, works out free-trial card ids, sends reports and forwards EventBus events, with every
 * result going to an attached SwipeView. Callbacks check isUnavailable first and drop their result
 * when the view is null or the activity is invalid. onCreate loads the user, picks the request
 * type from the free-trial state and registers for events, and onDestroy unregisters. fetchCard
 * loads a user first if none is held, and the loading flag stops overlapping fetch calls.
 */
package app.swipe

import app.analytics.EventTracker
import app.callback.FetchCallback
import app.callback.UserCallback.UserCallbackBase
import app.config.RemoteConfigManager
import app.config.RemoteConfigManager2
import app.config.SessionManager
import app.filter.LanguageFilter
import app.log.AppLogger
import app.main.mvp.AppLifecycle
import app.util.ApiClient2
import app.util.Navigator
import app.util.ResponseUtils
import util.ToastUtils
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.request.FiltersRequest
import com.renmeto.videochat.app.data.request.NewMatchReportRequest
import com.renmeto.videochat.app.data.response.BaseResponse
import com.renmeto.videochat.app.data.response.CardListResponse
import com.renmeto.videochat.app.data.response.HttpResponse
import com.renmeto.videochat.app.data.user.CardUserInfo
import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity
import com.renmeto.videochat.lite.R
import event.BlockUserEvent
import event.ConversationListEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SwipePresenter : AppLifecycle {
  private val logger: Logger = LoggerFactory.getLogger(SwipePresenter::class.java)
  private var user: OldUser? = null
  private var view: SwipeView? = null
  private var activity: BaseAgoraActivity? = null
  /**
   * Set while a card request is in flight. fetchCard returns early while it is true, and both
   * request callbacks clear it.
   */
  private var loading = false
  /**
   * Counts retries since the last reset. With a max of 2, failures at counts 0 and 1 retry, and
   * the third failure resets the count to 0 and calls onFetchFailed.
   */
  private var cardReloadTimes = 0
  private val maxCardReloadTimes = 2
  /**
   * Sent as the request type. onCreate sets 1 when the session has a free trial, and fetchCard
   * forces 0 once it has none. An empty result calls onEmptyCards for 1 and onNoCards otherwise.
   */
  var type = 0
  private var swipeLimit = 15
  /**
   * Filled by initFreeTrail with the remote list for unpaid users, one 1 per remote entry for paid
   * users with money below 120, and nothing otherwise.
   */
  val cardIds = ArrayList<Int>()

  fun fetchCard() {
    if (loading) return

    if (user == null) {
      // The retry runs only if the load produced a user, so a null user ends the chain instead of
      // looping.
      loadUser {
        if (user != null) fetchCard()
      }
      return
    }

    logger.debug("fetchCard")

    loading = true
    val hasFreeTrial = SessionManager.getInstance().hasFreeTrial()

    if (!hasFreeTrial) {
      //没有免费试用了，直接切换到正常刷卡逻辑
      type = 0
    }

    val request = FiltersRequest()
    request.token = user?.token
    request.filters = LanguageFilter.getInstance().filterRequest
    request.type = type //type = 1为请求免费次数的引流卡片，type = 0为正常刷卡
    val call = ApiClient2.getApiService().getDiscoverCardList(request)
    call.enqueue(object : Callback<HttpResponse<CardListResponse>> {
      override fun onResponse(
          call: Call<HttpResponse<CardListResponse>>,
          response: Response<HttpResponse<CardListResponse>>) {
        // Cleared before the availability check, so a later fetch is not blocked after the screen
        // goes away.
        loading = false

        if (isUnavailable()) {
          return
        }
        EventTracker.track("SWIPE_CARD_REFRESH")
        // A non-success response, or one with null data or a null list, ends with no view call and
        // with loading already cleared.
        if (ResponseUtils.isSuccess(response)) {
          val body = response.body()?.data ?: return
          val list: List<CardUserInfo> = body.list ?: return

          if (list.isNotEmpty()) {
            // When show is 1 the language filter is cleared and a no-more tip is shown, but the
            // returned cards are still delivered.
            if (response.body()?.data?.show == 1) {
              LanguageFilter.getInstance().setLanguage(null)
              ToastUtils.show(R.string.filter_pop_nomore_tips)
              view?.showNoMoreTip()
            }
            view?.onCardsLoaded(list)
          } else {
            if (isUnavailable()) {
              return
            }
            if (type == 1) {
              view?.onEmptyCards()
            } else {
              view?.onNoCards()
            }
          }
        }
      }

      override fun onFailure(call: Call<HttpResponse<CardListResponse>>, t: Throwable) {
        logger.debug("onFailure: cardReloadTimes - $cardReloadTimes  maxCardreloadTime - $maxCardReloadTimes")
        loading = false

        // The retry goes out because loading was cleared just above, and fetchCard is called
        // before the count is increased.
        if (cardReloadTimes < maxCardReloadTimes) {
          fetchCard()
          cardReloadTimes++
        } else {
          cardReloadTimes = 0
          if (isUnavailable()) {
            return
          }
          view?.onFetchFailed()
        }
      }
    })
  }

  fun loadUser(onLoaded: (() -> Unit)? = null) {
    SessionManager.getInstance().loadCurrentUser(object : UserCallbackBase() {
      override fun onUserLoaded(user: OldUser?) {
        if (isUnavailable()) {
          return
        }
        // Stored even when null, so the fetchCard retry and initFreeTrail both see the null and
        // stop.
        this@SwipePresenter.user = user
        user?.miniAvatar?.let {
          view?.showAvatar(it)
        }
        // Runs before initFreeTrail, so a fetchCard started here begins while the free-trial ids
        // are still being fetched.
        onLoaded?.invoke()
        initFreeTrail()
      }
    })
  }

  fun initFreeTrail() {
    RemoteConfigManager.getInstance().getNewFreePcTimes(object : FetchCallback<List<Int>?> {
      override fun onFetched(result: List<Int>?) {
        if (isUnavailable()) {
          return
        }
        if (user == null) return
        logger.debug("initUserFreeTrail :$result")

        // Example: result [3, 5] gives [3, 5] for an unpaid user, [1, 1] for a paid user with
        // money 50, and an empty list with money 200. A null result also leaves the list empty.
        cardIds.clear()
        result?.let {
          if (!user!!.hasPaid()) {
            cardIds.addAll(it)
          } else if (user!!.money < 120){
            for (number in it){
              cardIds.add(1)
            }
          }
        }
        // The tip flag follows cardIds. The count passed is the size of the remote list, or null
        // when that list was null.
        view?.showFreeTrailTip(cardIds.isNotEmpty(), result?.size)
      }

      override fun onError(error: String) {
        view?.showFreeTrailTip(false)
      }
    })
  }

  fun reportUser(reason: String, targetUid: Long, dwhAppId: Int) {
    if (isUnavailable()) {
      return
    }
    // Without a user there is no token, so the report is skipped and the view is told at once that
    // it is done.
    if (user == null) {
      view?.onReportDone()
      return
    }
    EventTracker.trackParams("REPORT_ACTION", "origin", "swipe",
        "source", reason, "with_dwh_app_id", dwhAppId.toString())
    val request = NewMatchReportRequest()
    request.token = user?.token
    request.targetUid = targetUid
    request.reason = reason
    val call = ApiClient2.getApiService().conversationReport(request)
    call.enqueue(object : Callback<HttpResponse<BaseResponse>> {
      override fun onResponse(
          call: Call<HttpResponse<BaseResponse>>,
          response: Response<HttpResponse<BaseResponse>>) {
        if (isUnavailable()) {
          return
        }
        // The view is told the report is done whether or not the server accepted it, and onFailure
        // does the same.
        view?.onReportDone()
      }

      override fun onFailure(call: Call<HttpResponse<BaseResponse>>, t: Throwable) {
        if (isUnavailable()) {
          return
        }
        view?.onReportDone()
      }
    })
  }

  /**
   * Must run first, since a null view makes isUnavailable true and drops every result.
   */
  fun attach(view: SwipeView?, activity: BaseAgoraActivity?) {
    this.view = view
    this.activity = activity
  }

  override fun onCreate() {
    loadUser()
    type = if (SessionManager.getInstance().hasFreeTrial()) {
      1
    } else {
      0
    }
    swipeLimit = RemoteConfigManager2.getInstance().swipeCardReloadInterval.toInt()
    // The isRegistered guard stops a repeated onCreate from registering twice, which EventBus
    // rejects.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this)
    }
  }

  override fun onStart() {}

  override fun onStop() {}

  override fun onDestroy() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onVIPStatusRefresh(event: ConversationListEvent?) {
    // Reloads the user only to push the VIP flag. The held user field is left unchanged.
    SessionManager.getInstance().loadCurrentUser(object : UserCallbackBase() {
      override fun onUserLoaded(oldUser: OldUser?) {
        if (isUnavailable() || oldUser == null) {
          return
        }
        view?.setVipStatus(oldUser.isVip)
      }
    })
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onBlockUserEvent(event: BlockUserEvent) {
    AppLogger.getLogger().debug("onBlockUserEvent:${event.uid}")
    if (isUnavailable()) {
      return
    }
    view?.onUserBlocked(event.uid)
  }

  /**
   * True when Navigator judges the attached activity invalid or no view is attached. Every
   * callback checks this before it touches the view.
   */
  fun isUnavailable(): Boolean {
    return Navigator.isActivityInvalid(activity) || view == null
  }
}
