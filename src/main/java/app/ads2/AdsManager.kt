/*
 * Keeps the ad configuration and the state of the ads flow in the AdsManager singleton, alongside
 * the Retrofit, fetch, AnyThink and IM callbacks that feed it. initSdk and refreshUserBalance
 * fetch the combined config, and AdsAllConfigCallback spreads it over the apply and update
 * setters, which notify the registered AdsListeners. The auto-load listeners record the last
 * loaded placements, and isRewardAdReady falls back on them. The business type set before an ad
 * opens decides which placement is used and which IM reward notice AdsCommandListener keeps and
 * turns into a dialog on the top activity. Look, click, exit-page and risk-check requests all
 * carry the stored session token.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.config.RemoteConfigManager
import app.config.SessionManager
import app.config3.MatchPopupConfig
import app.util.ApiClient2
import app.util.Navigator
import com.anythink.interstitial.api.ATInterstitialAutoAd
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.anythink.splashad.api.ATSplashAd
import com.renmeto.videochat.app.CCApplication
import com.renmeto.videochat.app.data.Top100Girl
import com.renmeto.videochat.app.modules.ads.activity.AdsInterActivity
import com.renmeto.videochat.app.modules.ads.dialog.AdsExitConfirmDialog
import com.renmeto.videochat.app.modules.ads.dialog.AdsFreeMatchGuideDialog
import com.renmeto.videochat.app.modules.ads.dialog.AdsNoticeInterRewardDialog
import com.renmeto.videochat.app.modules.ads.dialog.AdsNoticeRewardDialog
import com.renmeto.videochat.app.modules.ads.dialog.AdsRewardProgressDialog
import java.util.concurrent.CopyOnWriteArraySet
import org.slf4j.LoggerFactory
import android.preference.PreferenceManager
import app.util.DebugFlags
import app.callback.FetchCallback
import app.config3.AdConfig
import app.config3.AdsAllConfigResponse
import app.config3.FeatureControlConfig
import app.config3.PopupControlConfig
import app.config3.UserRewardConfig
import app.im2.IMCommandDispatcher
import app.util.GsonUtils
import app.util.ResponseUtils
import app.util.StatisticUtils
import app.util.TaskScheduler
import app.util.TimeUtils
import util.ToastUtils
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener
import com.renmeto.videochat.app.data.parameter.AdsNoticeReward
import com.renmeto.videochat.app.data.parameter.AdsRewardParameter
import com.renmeto.videochat.app.data.request.AdsExitPage2Request
import com.renmeto.videochat.app.data.request.AdsViewEventRequest
import com.renmeto.videochat.app.data.response.AdsExitPage2Response
import com.renmeto.videochat.app.data.response.BaseResponse
import com.renmeto.videochat.app.data.response.CommonStatusResponse
import com.renmeto.videochat.app.data.response.HttpResponse
import com.renmeto.videochat.lite.R
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.google.gson.reflect.TypeToken

// Callbacks and listeners used by AdsManager.

class AdEventReportCallback(private val request: AdsViewEventRequest) : Callback<HttpResponse<BaseResponse>> {
    /**
     * Only a successful response is logged; onFailure does nothing, so a lost report is neither
     * retried nor surfaced.
     */
    override fun onResponse(call: Call<HttpResponse<BaseResponse>>, response: Response<HttpResponse<BaseResponse>>) {
        if (ResponseUtils.isSuccessful(response)) {
            AdsManager.logInfo("anythink_holla \u5e7f\u544a\u4e8b\u4ef6\u4e0a\u62a5\uff0c\u4e8b\u4ef6\u7c7b\u578b: " + request.type)
        }
    }

    override fun onFailure(call: Call<HttpResponse<BaseResponse>>, t: Throwable) {
    }
}

/**
 * Answers the look reports that reportAdEvent sends through addAdLookCount2.
 */
class AdStartEventCallback(private val request: AdsViewEventRequest) : Callback<HttpResponse<BaseResponse>> {
    override fun onResponse(call: Call<HttpResponse<BaseResponse>>, response: Response<HttpResponse<BaseResponse>>) {
        if (ResponseUtils.isSuccessful(response)) {
            AdsManager.logInfo("anythink_holla \u5e7f\u544a\u4e8b\u4ef6\u4e0a\u62a5\uff0c\u5f00\u59cb\u770b\u5e7f\u544a\uff0c\u7c7b\u578b: " + request.type)
        }
    }

    override fun onFailure(call: Call<HttpResponse<BaseResponse>>, t: Throwable) {
    }
}

/**
 * Answers the report sent by sendPendingAdLook.
 */
class AdStartReportCallback(private val request: AdsViewEventRequest) : Callback<HttpResponse<BaseResponse>> {
    override fun onResponse(call: Call<HttpResponse<BaseResponse>>, response: Response<HttpResponse<BaseResponse>>) {
        if (ResponseUtils.isSuccessful(response)) {
            AdsManager.logInfo("anythink_holla \u5f00\u59cb\u770b\u5e7f\u544a\uff0c \u4e0a\u62a5\u670d\u52a1\u7aef \u5e7f\u544a\u7c7b\u578b: " + request.type)
        }
    }

    override fun onFailure(call: Call<HttpResponse<BaseResponse>>, t: Throwable) {
    }
}

// Applies the GDPR upload level once consent gathering has finished.
class ConsentGatheringHandler(
    private val activity: Activity?,
    private val callback: (Boolean) -> Unit
) : (FormError?) -> Unit {
    /**
     * consentCompleted is set only while the activity is alive, so a finished activity lets the
     * next requestGdprConsent gather again. With consent OBTAINED, the stored IAB TCF
     * purpose-consents string picks the level handed to ATSDK. A non-empty string made only of '0'
     * characters, such as "0000", gives 1, and any other string, such as "1011", gives 0. Without
     * OBTAINED no level is set.
     */
    override fun invoke(formError: FormError?) {
        if (activity != null && !activity.isFinishing) {
            AdsManager.consentCompleted = true
            if (ConsentManager.getInstance(activity).getConsentInformation().consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                // The "-1" default means a missing IAB TCF key never matches an all-zero string and
                // falls through to level 0.
                if (PreferenceManager.getDefaultSharedPreferences(activity)
                        .getString("IABTCF_PurposeConsents", "-1")
                        ?.let { it.isNotEmpty() && it.all { c -> c == '0' } } == true) {
                    if (DebugFlags.DEBUG_MODE) {
                        ToastUtils.showText("\u62d2\u7edd\u6536\u96c6\u7528\u6237\u4fe1\u606f")
                    }
                    ATSDK.setGDPRUploadDataLevel(activity, 1)
                    callback(false)
                } else {
                    if (DebugFlags.DEBUG_MODE) {
                        ToastUtils.showText("\u540c\u610f\u6536\u96c6\u7528\u6237\u4fe1\u606f")
                    }
                    ATSDK.setGDPRUploadDataLevel(activity, 0)
                    callback(false)
                }
            } else {
                callback(false)
            }
        } else {
            callback(false)
        }
    }
}

class AdsAllConfigCallback : FetchCallback<AdsAllConfigResponse> {
    override fun onFetched(config: AdsAllConfigResponse?) {
        // A null config reaches every setter as null. The reward config keeps its old value, the
        // placements become empty, and the strategy, popup and feature configs are cleared. The
        // popup and splash listeners are still notified.
        AdsManager.updateRewardConfig(config?.adsRewardConfig)
        AdsManager.applyPlacementConfig(config?.adToponConfig)
        AdsManager.applyStrategyConfig(config?.adsLimitConfig)
        AdsManager.applyPopupConfig(config?.adsFreeMatchConfig)
        AdsManager.applyFeatureConfig(config?.adSplashAndBannerConfig)
    }

    override fun onError(msg: String?) {
        AdsManager.logInfo("anythink_holla \u5e7f\u544a\u914d\u7f6e\u89e3\u6790\u5931\u8d25\uff1a" + msg)
    }
}

class RewardVideoAutoLoadListener : ATRewardVideoAutoLoadListener {
    override fun onRewardVideoAutoLoadFail(placementId: String?, adError: AdError?) {
        AdsManager.logInfo(
            "anythink_holla \u6fc0\u52b1\u5e7f\u544a\u89c6\u9891\u81ea\u52a8\u52a0\u8f7d\u5931\u8d25 \u5e7f\u544a\u4f4did \uff1a" +
                (placementId ?: "") + "  \u9519\u8bef\u4fe1\u606f\uff1a" + (adError?.toString() ?: "")
        )
        // The request statistic is reported on a failed load as well as on a successful one.
        StatisticUtils.create("AD_REQUEST").report()
    }

    override fun onRewardVideoAutoLoaded(placementId: String?) {
        AdsManager.logInfo(
            "anythink_holla \u6fc0\u52b1\u5e7f\u544a\u89c6\u9891\u81ea\u52a8\u52a0\u8f7d\u6210\u529f\uff0c \u5e7f\u544a\u4f4did \uff1a" +
                (placementId ?: "")
        )
        // Remembered so isRewardAdReady can check this placement when a business has no configured
        // ad space.
        AdsManager.updateRewardVideoPlacement(placementId)
        StatisticUtils.create("AD_REQUEST").report()
    }
}

class InterstitialAutoLoadListener : ATInterstitialAutoLoadListener {
    override fun onInterstitialAutoLoaded(placementId: String?) {
        // Recorded for getEcpmMap; the readiness checks do not read it.
        AdsManager.updateInterstitialPlacement(placementId)
        AdsManager.logInfo(
            "anythink_holla \u63d2\u5c4f\u5e7f\u544a\u89c6\u9891\u81ea\u52a8\u52a0\u8f7d\u6210\u529f \u5e7f\u544a\u4f4did\uff1a" +
                (placementId ?: "")
        )
    }

    override fun onInterstitialAutoLoadFail(placementId: String?, adError: AdError?) {
        AdsManager.logInfo(
            "anythink_holla \u63d2\u5c4f\u5e7f\u544a\u89c6\u9891\u81ea\u52a8\u52a0\u8f7d\u5931\u8d25 \u5e7f\u544a\u4f4did\uff1a" +
                (placementId ?: "") + "  \u9519\u8bef\u4fe1\u606f\uff1a" + (adError?.toString() ?: "")
        )
    }
}

class AdsCommandListener : IMCommandDispatcher.NoOpConversationListener() {
    override fun onFreeMatchAdsNotice() {
        super.onFreeMatchAdsNotice()
        // Each IM handler moves its work onto TaskScheduler before touching AdsManager state.
        TaskScheduler.execute {
            // Set before the guide shows and cleared again by onGuideDialogDestroyed.
            AdsManager.freeMatchNoticeReceived = true
            AdsManager.logInfo("anythink_holla \u6536\u5230free match \u5e7f\u544a\u6d88\u606f\u901a\u77e5")
            AdsManager.showFreeMatchNoticeAd()
        }
    }

    override fun onAdsNoticeReward(reward: AdsNoticeReward?) {
        super.onAdsNoticeReward(reward)
        TaskScheduler.execute {
            val json = GsonUtils.toJson(reward)
            AdsManager.logInfoWithArg(
                "anythink_holla \u6536\u5230\u6fc0\u52b1\u89c6\u9891\u901a\u77e5\u7c7b\u578b, \u79ef\u5206\u5956\u52b1\u901a\u77e5 {}",
                json
            )
            // A notice reward is kept only while the business type is NOTICE; under any other
            // business it is logged and dropped.
            if (AdsManager.rewardAdType != AdConfig.NameType.NOTICE) {
                return@execute
            }
            AdsManager.noticeReward = reward
            AdsManager.handleNoticeReward()
        }
    }

    override fun onAdsReward(reward: AdsRewardParameter?) {
        super.onAdsReward(reward)
        TaskScheduler.execute {
            val json = GsonUtils.toJson(reward)
            AdsManager.logInfoWithArgs(
                "anythink_holla \u6536\u5230\u6fc0\u52b1\u89c6\u9891\u5206\u7ec4B,C, \u79ef\u5206\u5956\u52b1\u901a\u77e5 {} \u662f\u5426\u662f\u770b\u5b8c\u53cc\u500d\u5956\u52b1\uff1a{}",
                json, AdsManager.isDoubleReward
            )
            // && binds tighter than ||, so the reward is kept only when the business is FREE or
            // EXIT_FREE_DIALOG and a reward ad has started since the last clearRewardReady. For
            // example, FREE with no ad started returns here.
            if (AdsManager.rewardAdType != AdConfig.NameType.FREE &&
                AdsManager.rewardAdType != AdConfig.NameType.EXIT_FREE_DIALOG ||
                !AdsManager.isRewardAdShown()
            ) {
                return@execute
            }
            AdsManager.rewardParameter = reward
            AdsManager.handleRewardParameter()
        }
    }
}

class AdStatusCallback(
    private val callback: (Boolean) -> Unit,
    private val showToast: Boolean
) : Callback<HttpResponse<CommonStatusResponse>> {
    override fun onFailure(call: Call<HttpResponse<CommonStatusResponse>>, t: Throwable) {
        if (showToast) {
            ToastUtils.showTextRes(R.string.ad_loading)
        }
        callback(false)
    }

    override fun onResponse(
        call: Call<HttpResponse<CommonStatusResponse>>,
        response: Response<HttpResponse<CommonStatusResponse>>
    ) {
        if (ResponseUtils.isSuccessful(response)) {
            // Success needs a successful response and a body whose data status is true. A null
            // body or null data counts as a refusal and falls through to the toast and false, the
            // same as a network failure.
            if (response.body()?.data?.status == true) {
                callback(true)
                return
            }
        }
        if (showToast) {
            ToastUtils.showTextRes(R.string.ad_loading)
        }
        callback(false)
    }
}

/**
 * The TypeToken subclass keeps the List<AdConfig> element type at runtime, so Gson can see it.
 */
class AdConfigListType : TypeToken<List<AdConfig>>()

class RewardConfigCallback : FetchCallback<UserRewardConfig> {
    override fun onFetched(config: UserRewardConfig?) {
        AdsManager.updateRewardConfig(config)
    }

    override fun onError(msg: String?) {
    }
}

class FeatureConfigCallback(private val callback: ((Boolean) -> Unit)?) : FetchCallback<FeatureControlConfig> {
    override fun onFetched(config: FeatureControlConfig?) {
        // The callback hears true only when a non-null config arrives with isControl set.
        AdsManager.applyFeatureConfig(config, callback)
    }

    override fun onError(msg: String?) {
        // A failed fetch leaves featureConfig as it was.
        callback?.invoke(false)
    }
}

class ExitPageDataCallback(
    private val startTime: Long,
    private val isEnterRoom: Boolean
) : Callback<HttpResponse<AdsExitPage2Response>> {
    override fun onResponse(
        call: Call<HttpResponse<AdsExitPage2Response>>,
        response: Response<HttpResponse<AdsExitPage2Response>>
    ) {
        // startTime was taken from the same server clock when the request was enqueued.
        val cost = TimeUtils.getServerMillis() - startTime
        AdsManager.logInfo(
            "anythink_holla 6.2.1 \u5173\u952e\u9875\u9762\u9000\u51fa\u6216\u8fdb\u5165\u623f\u95f4\u9884\u5148\u8bf7\u6c42\u6570\u636e \u8bf7\u6c42\u8017\u65f6\uff1a" + cost
        )
        // A successful answer is used only when it came within 5000 ms. Enqueued at 1,000 and
        // answered at 7,500 gives a cost of 6,500, and neither stored value changes. A null body
        // stores null, which clears the earlier answer.
        if (ResponseUtils.isSuccessful(response) && cost <= 5000L) {
            if (isEnterRoom) {
                AdsManager.setMatchOverData(response.body()?.data)
            } else {
                AdsManager.setKeyPageData(response.body()?.data)
            }
            if (isEnterRoom) {
                AdsManager.logInfo(
                    "anythink_holla 6.2.1 \u8fdb\u5165\u623f\u95f4\u9884\u5148\u8bf7\u6c42\u6570\u636e \u5f39\u7a97\u7c7b\u578b\uff1a" +
                        AdsManager.getMatchOverData()?.type
                )
            } else {
                AdsManager.logInfo(
                    "anythink_holla 6.2.1 \u5173\u952e\u9875\u9762\u9000\u51fa\u9884\u5148\u8bf7\u6c42\u6570\u636e \u5f39\u7a97\u7c7b\u578b\uff1a" +
                        AdsManager.getKeyPageData()?.type
                )
            }
        }
    }

    /**
     * A failed request leaves matchOverData and keyPageData as they were.
     */
    override fun onFailure(call: Call<HttpResponse<AdsExitPage2Response>>, t: Throwable) {
        AdsManager.logInfo(
            "anythink_holla 6.2.1 \u5173\u952e\u9875\u9762\u9000\u51fa\u6216\u8fdb\u5165\u623f\u95f4\u9884\u5148\u8bf7\u6c42\u9519\u8bef\uff1a" + t
        )
    }
}

class PopupConfigCallback : FetchCallback<PopupControlConfig> {
    override fun onFetched(config: PopupControlConfig?) {
        // A null config clears the free-match config and still notifies the listeners.
        AdsManager.applyPopupConfig(config)
    }

    override fun onError(msg: String?) {
    }
}

/**
 * The ads coordinator: the ad configuration from remote config, which placement serves which
 * business (free coins, notice, free match, exit, splash, banners), the reward state the IM
 * notices bring, the counts reported to the backend, and the listeners screens register to follow
 * the ads flow. The ads themselves are AnyThink's (auto-loaded rewarded, interstitial and splash).
 */
object AdsManager {
    private val logger = LoggerFactory.getLogger("AdsManager")

    /** What screens hear of the ads flow and the ads configuration. */
    interface AdsListener {
        /** An ad page opens. */
        fun onAdsStart()

        /** Another important page came up; ad dialogs and pages close. */
        fun onAdsShown()

        fun onAdsResumed()

        /** An ad page closed. */
        fun onAdsDismissed()

        fun onAdsConfigChanged(config: UserRewardConfig)

        fun onSplashConfigChanged()

        /** Time left (ms) until the next reward ad may play. */
        fun onRewardTimeChanged(duration: Long)

        fun onFreeMatchConfigChanged()
    }

    open class AdsListenerAdapter : AdsListener {
        override fun onAdsStart() {}
        override fun onAdsShown() {}
        override fun onAdsResumed() {}
        override fun onAdsDismissed() {}
        override fun onAdsConfigChanged(config: UserRewardConfig) {}
        override fun onSplashConfigChanged() {}
        override fun onRewardTimeChanged(duration: Long) {}
        override fun onFreeMatchConfigChanged() {}
    }

    open class AdListenerAdapter : AdsListenerAdapter()

    /**
     * In a copy-on-write set a listener is stored once. A listener may add or remove listeners
     * while a forEach is notifying, because the iteration runs over a snapshot.
     */
    private val listeners = CopyOnWriteArraySet<AdsListener>()

    private var rewardConfig: UserRewardConfig? = null
    /**
     * Searched by nameType in list order, so the first entry of a type wins.
     */
    private var placements: List<AdConfig> = emptyList()
    private var strategyConfig: MatchPopupConfig? = null
    private var freeMatchConfig: PopupControlConfig? = null
    private var featureConfig: FeatureControlConfig? = null

    /**
     * Set through setBusinessType. placementId, placementKey, getAdsType and the reward routing in
     * AdsCommandListener all read it. It starts as FREE.
     */
    private var businessType: AdConfig.NameType = AdConfig.NameType.FREE
    private var businessSource = ""
    /**
     * Set by NoticeCheckHandler after the notice bar shows; while true it blocks canShowFreeCoinAd
     * and every notice tick.
     */
    private var paused = false
    /**
     * Never negative. Any positive count blocks both exit pops and the notice ticks.
     */
    private var exitPageCount = 0
    private var lastCloseTime = 0L
    /**
     * Set by addAdLookCount and cleared by clearRewardReady; onAdsReward drops rewards while it is
     * false.
     */
    private var rewardAdShown = false
    private var pendingAdLook: String? = null
    /**
     * These are the answers prefetched by requestExitPageData: matchOverData when entering a room,
     * keyPageData for a key page. tryShowExitConfirm consumes keyPageData.
     */
    private var matchOverData: AdsExitPage2Response? = null
    private var keyPageData: AdsExitPage2Response? = null
    private var freeMatchEventType = ""
    private var rewardVideoPlacement: String? = null
    private var interstitialPlacement: String? = null
    /**
     * Created by reloadSplashAd and reused on later calls.
     */
    private var splashAd: ATSplashAd? = null
    private var freeMatchReadyAt = 0L

    /**
     * Set by ConsentGatheringHandler. Once true, requestGdprConsent answers false without
     * gathering.
     */
    var consentCompleted = false
    var freeMatchNoticeReceived = false
    var inAdsFlow = false
        private set
    /**
     * Written only by setFreeMatchEventType.
     */
    var isDoubleReward = false
        private set

    /** The business of the reward ad being shown. */
    val rewardAdType: AdConfig.NameType
        get() = businessType

    /**
     * Java sees this getter as noticeRewardValue, so it does not clash on the JVM with the
     * explicit getNoticeReward below. The renamed accessors of rewardParameter, placementId,
     * placementKey, isPointsNoviceReady and pendingReward avoid the same clash.
     */
    @get:JvmName("noticeRewardValue")
    var noticeReward: AdsNoticeReward? = null

    @get:JvmName("rewardParameterValue")
    var rewardParameter: AdsRewardParameter? = null

    /** How long the interstitial page waits for its ad before giving up. */
    const val rewardTimeoutMs = 5000L

    // ---- logging ----

    fun logInfo(message: String) = logger.info(message)
    fun log(message: String) = logInfo(message)
    /**
     * SLF4J fills each {} in the format with the arguments in order.
     */
    fun logInfoWithArg(format: String, arg: Any?) = logger.info(format, arg)
    fun logInfoWithArgs(format: String, vararg args: Any?) = logger.info(format, *args)

    // ---- listeners ----

    fun addListener(listener: AdsListener) {
        // Adding a listener that is already registered changes nothing, so it is still notified
        // once.
        listeners.add(listener)
    }

    fun removeListener(listener: AdsListener) {
        listeners.remove(listener)
    }

    // ---- set-up and configuration ----

    /** At login: loads the ad configuration and the reward state of the user. */
    fun initSdk(context: Context) {
        // Only logs and fetches the combined ad config; AdsAllConfigCallback applies it when it
        // arrives.
        logInfo("anythink_holla init for ${context.packageName}")
        RemoteConfigManager.getInstance().getAdConfig(AdsAllConfigCallback())
    }

    fun updateRewardConfig(config: UserRewardConfig?) {
        // A null config returns before the assignment, so the previous config stays and the
        // listeners hear nothing.
        rewardConfig = config ?: return
        listeners.forEach { it.onAdsConfigChanged(config) }
    }

    fun applyPlacementConfig(config: List<AdConfig>?) {
        // null becomes an empty list, so getAdConfig then finds nothing for any type.
        placements = config ?: emptyList()
    }

    fun applyStrategyConfig(config: MatchPopupConfig?) {
        strategyConfig = config
    }

    fun applyPopupConfig(config: PopupControlConfig?) {
        freeMatchConfig = config
        listeners.forEach { it.onFreeMatchConfigChanged() }
    }

    @JvmOverloads
    fun applyFeatureConfig(config: FeatureControlConfig?, callback: ((Boolean) -> Unit)? = null) {
        featureConfig = config
        listeners.forEach { it.onSplashConfigChanged() }
        // true only when a config arrived with isControl set; a null config gives false.
        callback?.invoke(config?.isControl == true)
    }

    fun updateRewardVideoPlacement(placementId: String?) {
        // Called by the auto-load listener on each successful load, so it holds the latest loaded
        // placement.
        rewardVideoPlacement = placementId
    }

    fun updateInterstitialPlacement(placementId: String?) {
        interstitialPlacement = placementId
    }

    fun getAdsConfig(): UserRewardConfig? = rewardConfig

    fun getFreeMatchConfig(): PopupControlConfig? = freeMatchConfig

    /**
     * null when no entry has this type.
     */
    fun getAdConfig(type: AdConfig.NameType): AdConfig? = placements.firstOrNull { it.nameType == type }

    // ---- the business an ad serves ----

    fun setBusinessType(type: AdConfig.NameType, source: String) {
        businessType = type
        businessSource = source
    }

    fun getBusinessType(): AdConfig.NameType = businessType

    /**
     * These five getters and eventSource all return the one source string last set together with
     * the business type.
     */
    fun getAdsSource(): String = businessSource
    fun getAdSource(): String = businessSource
    fun getFreeMatchSource(): String = businessSource
    fun currentPlacement(): String = businessSource
    fun getRewardScene(): String = businessSource

    val eventSource: String
        get() = businessSource

    /**
     * With no placement for the current business, the type defaults to REWARD.
     */
    fun getAdsType(): AdConfig.AdType = getAdConfig(businessType)?.adType ?: AdConfig.AdType.REWARD

    /**
     * Only INTERSTITIAL_REWARDED maps to "inter_reward"; plain INTERSTITIAL and REWARD both give
     * "reward".
     */
    fun getAdsTypeName(): String =
        if (getAdsType() == AdConfig.AdType.INTERSTITIAL_REWARDED) "inter_reward" else "reward"

    /**
     * Empty when the current business has no placement or no ad space.
     */
    @get:JvmName("placementIdValue")
    val placementId: String
        get() = getAdConfig(businessType)?.adSpace ?: ""

    @get:JvmName("placementKeyValue")
    val placementKey: String
        get() = getAdConfig(businessType)?.sceneCode ?: ""

    fun getPlacementId(): String = placementId
    fun getPlacementKey(): String = placementKey

    /** A double reward follows a single one; the type names which free-match pop the user saw. */
    fun setFreeMatchEventType(doubleReward: Boolean, type: String) {
        isDoubleReward = doubleReward
        freeMatchEventType = type
    }

    fun getFreeMatchEventType(): String = freeMatchEventType

    // ---- readiness ----

    fun isRewardAdReady(type: AdConfig.NameType): Boolean {
        // The placement is the configured ad space for the type, else the last auto-loaded reward
        // video placement, else the ad is not ready. Only a configured INTERSTITIAL asks the
        // interstitial loader; INTERSTITIAL_REWARDED and a missing config ask the reward loader.
        // For example, NOTICE with no config and "p1" loaded asks whether "p1" is ready.
        val placement = getAdConfig(type)?.adSpace ?: rewardVideoPlacement ?: return false
        return if (getAdConfig(type)?.adType == AdConfig.AdType.INTERSTITIAL) {
            ATInterstitialAutoAd.isAdReady(placement)
        } else {
            ATRewardVideoAutoAd.isAdReady(placement)
        }
    }

    /** A reward ad started playing since the last ad page opened. */
    fun isRewardAdShown(): Boolean = rewardAdShown

    /**
     * Null counts read as 0. limitCount 5 with hasLookNum 3 leaves looks; 5 and 5, or no config at
     * all, leave none.
     */
    private fun looksLeft(): Boolean = (rewardConfig?.limitCount ?: 0) > (rewardConfig?.hasLookNum ?: 0)

    /** Ads for free coins are on for this user and some looks are left today. */
    fun isAdAvailable(): Boolean = rewardConfig?.isAdFreeStatus == true && looksLeft()
    fun canShowFreeCoinAd(): Boolean = isAdAvailable() && !paused
    fun isRewardNoviceReady(): Boolean = isAdAvailable()
    fun isPointsNoviceReady(): Boolean = rewardConfig?.isExchangeControl == true && looksLeft()

    @get:JvmName("pointsNoviceReady")
    val isPointsNoviceReady: Boolean
        get() = isPointsNoviceReady()
    /**
     * Gates AdTimerManager.start and every notice tick; a tick stops the timer once this turns
     * false.
     */
    fun isPushNoviceReady(): Boolean = rewardConfig?.isAdPushStatus == true && (rewardConfig?.adPushResidueNum ?: 0) > 0
    fun isNoviceRewardDue(): Boolean = featureConfig?.isBottomControl == true

    // ---- pauses, exit pages and cool-downs ----

    fun isAdsPaused(): Boolean = paused
    fun getAdsPaused(): Boolean = paused

    fun setAdsPaused(paused: Boolean) {
        this.paused = paused
    }

    fun getExitPageCount(): Int = exitPageCount

    fun setExitPageCount(count: Int) {
        // A negative count is stored as 0, so -2 becomes 0.
        exitPageCount = count.coerceAtLeast(0)
    }

    fun resetExitPageState() {
        // Clears both prefetched answers; exitPageCount is not touched.
        matchOverData = null
        keyPageData = null
    }

    fun getLastCloseTime(): Long = lastCloseTime

    fun setLastCloseTime(time: Long) {
        lastCloseTime = time
    }

    /**
     * intervalTtl is in seconds, so 30 gives 30,000 ms, and a missing config gives no interval. In
     * getCoolDownRemaining, a last close at 100,000 with that interval at server time 115,000
     * leaves 15,000; from 130,000 on it leaves 0.
     */
    fun getRewardIntervalMs(): Long = (rewardConfig?.intervalTtl ?: 0L) * 1000L

    /** Time (ms) until the next reward ad may play, counted from the last ad page closing. */
    fun getCoolDownRemaining(): Long =
        (lastCloseTime + getRewardIntervalMs() - TimeUtils.getServerMillis()).coerceAtLeast(0)

    fun getFreeMatchCoolDown(): Long = (freeMatchReadyAt - TimeUtils.getServerMillis()).coerceAtLeast(0)
    fun isFreeMatchFirstCoolDown(): Boolean = getFreeMatchCoolDown() > 0
    fun isFreeMatchAvailable(): Boolean = freeMatchConfig?.isControl == true

    /** After a match the exit pop may show once per configured number of matches. */
    fun canShowMatchOverExit(): Boolean = matchOverData != null && exitPageCount == 0

    fun setMatchOverData(data: AdsExitPage2Response?) {
        matchOverData = data
    }

    fun getMatchOverData(): AdsExitPage2Response? = matchOverData

    fun setKeyPageData(data: AdsExitPage2Response?) {
        keyPageData = data
    }

    fun getKeyPageData(): AdsExitPage2Response? = keyPageData

    /** Entering a key page (or a match room): asks ahead which pop its exit (or match over) shows. */
    fun requestExitPageData(isEnterRoom: Boolean, scene: String) {
        val request = AdsExitPage2Request()
        request.token = SessionManager.getInstance().storedToken
        request.scene = scene
        // Passing the server time at enqueue lets ExitPageDataCallback measure how long the answer
        // took.
        ApiClient2.getApiService().getAdType(request).enqueue(ExitPageDataCallback(TimeUtils.getServerMillis(), isEnterRoom))
    }

    /**
     * Leaving a key page: shows the exit interstitial or the exit confirm pop when the backend
     * offered one; false when there is none, and the page leaves at once.
     */
    fun tryShowExitConfirm(onShown: () -> Unit?, onDismissed: () -> Unit): Boolean {
        // Without a FragmentActivity on top nothing shows, and the page leaves at once.
        val activity = Navigator.getTopActivity() as? FragmentActivity ?: return false
        // First choice: the backend named the EXIT type, no exit page is open, and the EXIT
        // placement is ready. keyPageData is cleared before showing, so one prefetched answer
        // serves one exit.
        if (keyPageData?.type == AdConfig.NameType.EXIT.value && exitPageCount == 0 && isRewardAdReady(AdConfig.NameType.EXIT)) {
            keyPageData = null
            showBusinessAd(activity.supportFragmentManager, AdConfig.NameType.EXIT, "exit")
            // the page leaves under the interstitial
            onDismissed()
            return true
        }
        // Otherwise any non-null answer, whatever its type, serves the confirm dialog when its
        // placement is ready. When the ad is not ready the answer stays for a later exit.
        if (keyPageData == null || exitPageCount > 0 || !isRewardAdReady(AdConfig.NameType.EXIT_FREE_DIALOG)) return false
        keyPageData = null
        // The business type is set before the dialog, so a reward arriving through onAdsReward is
        // routed as EXIT_FREE_DIALOG.
        setBusinessType(AdConfig.NameType.EXIT_FREE_DIALOG, "exit")
        val dialog = AdsExitConfirmDialog.newInstance()
        dialog.setDismissListener { onDismissed() }
        dialog.showIfAllowed(activity.supportFragmentManager, false)
        onShown()
        return true
    }

    // ---- the ads flow ----

    /**
     * An ad page closed: from now on the app runs in the ads flow (ad-funded matches, the notice
     * timer), and the next reward ad waits for the cool-down.
     */
    fun startAdsFlow() {
        inAdsFlow = true
        // Setting the close time first makes the onRewardTimeChanged below carry the full
        // interval, e.g. 30,000 ms for intervalTtl 30.
        lastCloseTime = TimeUtils.getServerMillis()
        // start does nothing while a timer runs and checks push readiness itself, so repeated
        // calls create at most one timer.
        if (isPushNoviceReady()) AdTimerManager.start()
        // Listeners hear onAdsStart, then onAdsDismissed, then the remaining cool-down. Each round
        // finishes for all listeners before the next begins.
        listeners.forEach { it.onAdsStart() }
        listeners.forEach { it.onAdsDismissed() }
        listeners.forEach { it.onRewardTimeChanged(getCoolDownRemaining()) }
    }

    /** A call screen (or other key page) came up: ad pages give way. */
    fun notifyAdsShown() {
        listeners.forEach { it.onAdsShown() }
    }

    /** A screen where the ads notice may show came to the front. */
    fun onAppForeground() {
        if (isPushNoviceReady()) AdTimerManager.start()
        listeners.forEach { it.onAdsResumed() }
    }

    fun onAppBackground(source: String) {
        logInfo("anythink_holla background from $source")
        // Stops the notice timer whatever the source; onAppForeground or startAdsFlow build a new
        // one.
        AdTimerManager.stop()
    }

    /** A reward notification was tapped: the next foreground return skips the splash ad. */
    @set:JvmName("updatePendingReward")
    var pendingReward = false

    fun setPendingReward(pending: Boolean) {
        pendingReward = pending
    }

    /**
     * Asks the backend whether an ad may be shown now (risk control); [code] names the
     * business. With [showToast], a refusal tells the user ads are still loading.
     */
    @JvmOverloads
    fun sendRiskCheck(code: String, showToast: Boolean, callback: (Boolean) -> Unit = {}) {
        val request = AdsViewEventRequest()
        request.token = SessionManager.getInstance().storedToken
        request.type = code
        // A network failure, an unsuccessful response or a false status all reach the callback as
        // false.
        ApiClient2.getApiService().riskManageCheck(request).enqueue(AdStatusCallback(callback, showToast))
    }

    /** The GDPR consent form where it applies; the callback hears whether the form took over. */
    @JvmOverloads
    fun requestGdprConsent(activity: Activity, callback: (Boolean) -> Unit = {}) {
        // Once consent gathering has finished with a live activity, later requests skip the form.
        if (consentCompleted) {
            callback(false)
            return
        }
        ConsentManager.getInstance(activity).gatherConsent(activity, object : ConsentManager.ConsentGatheringCompleteListener {
            override fun onConsentGatheringComplete(error: FormError?) {
                // The handler gets the activity passed here and checks whether it is finishing
                // before using it.
                ConsentGatheringHandler(activity, callback).invoke(error)
            }
        })
    }

    /**
     * The entry point of a business ad: the interstitial page for an interstitial placement, the
     * notice guide (its countdown starts the ad) or the reward progress pop (free coins).
     */
    fun showBusinessAd(manager: FragmentManager, type: AdConfig.NameType, source: String) {
        // The business type changes first, so placement lookups and reward routing already see the
        // new business when the page or dialog opens. The change holds even when no top activity
        // is there to open anything.
        setBusinessType(type, source)
        // An INTERSTITIAL placement takes precedence over the NOTICE branch. Otherwise NOTICE gets
        // the notice dialog, and every other business gets the progress dialog in guide mode.
        if (getAdConfig(type)?.adType == AdConfig.AdType.INTERSTITIAL) {
            Navigator.getTopActivity()?.let { AdsInterActivity.start(it) }
        } else if (type == AdConfig.NameType.NOTICE) {
            AdsNoticeInterRewardDialog.create().showDialog(manager)
        } else {
            AdsRewardProgressDialog.newInstance("type_guide", source).showDialog(manager)
        }
    }

    // ---- rewards ----

    fun getNoticeReward(): AdsNoticeReward? = noticeReward
    fun getRewardParameter(): AdsRewardParameter? = rewardParameter

    fun clearNoticeReward() {
        noticeReward = null
    }

    fun clearRewardParameter() {
        rewardParameter = null
    }

    fun clearRewardReady() {
        rewardAdShown = false
    }

    val adsRewardCount: Int
        get() = rewardConfig?.rewardPoint ?: 0

    /** The notice reward arrived: shows what it gave once the ad page is gone. */
    fun handleNoticeReward() {
        // showOnTop skips the dialog when no live FragmentActivity is on top; the balance refresh
        // runs either way.
        showOnTop { AdsNoticeRewardDialog.create().showIfAllowed(it, false) }
        refreshUserBalance()
    }

    /** The reward of a free-coins ad arrived: offers the double reward or shows the result. */
    fun handleRewardParameter() {
        showOnTop { AdsRewardProgressDialog.newInstance("type_reward", businessSource).showIfAllowed(it, false) }
        refreshUserBalance()
    }

    /** The IM told of a free-match ad: the guide pop offers it. */
    fun showFreeMatchNoticeAd() {
        setBusinessType(AdConfig.NameType.FREE_MATCH, "notice")
        showOnTop { AdsFreeMatchGuideDialog.newInstance("notice").showIfAllowed(it, false) }
    }

    /** The ad page closed without a reward: says so after the page is gone. */
    fun showNoRewardDialogDelayed() {
        TaskScheduler.postDelayed({
            // The dialog reads businessSource when the 500 ms delay ends, so a business change in
            // the meantime shows under the new source.
            showOnTop { AdsRewardProgressDialog.newInstance("type_no_reward", businessSource).showIfAllowed(it, false) }
        }, 500L)
    }

    fun onGuideDialogDestroyed() {
        freeMatchNoticeReceived = false
    }

    private fun showOnTop(show: (FragmentManager) -> Unit) {
        // The as? cast gives null for an activity that is not a FragmentActivity, and then nothing
        // is shown.
        val activity = Navigator.getTopActivity() as? FragmentActivity ?: return
        if (!activity.isFinishing) show(activity.supportFragmentManager)
    }

    // ---- counts reported to the backend ----

    /** An ad started playing; [type] is the look kind ("1" free, "2" double, "3" notice, "5" free match). */
    fun addAdLookCount(type: String) {
        // Marking the ad as shown is one of the conditions onAdsReward needs before it keeps the
        // reward that follows.
        rewardAdShown = true
        reportAdEvent(type, false)
    }

    /** An interstitial was seen. */
    fun addInterstitialLookCount() {
        reportAdEvent("4", false)
    }

    fun addAdClickCount(type: String) {
        // Clicks go to addAdLookCount and looks to addAdLookCount2; see reportAdEvent.
        reportAdEvent(type, true)
    }

    /** Reports a look still pending once the page closes; addAdLookCount reports each look at the ad start and keeps none. */
    fun sendPendingAdLook() {
        val type = pendingAdLook ?: return
        // Cleared before sending, so a second call sends nothing until a new look is pending.
        pendingAdLook = null
        val request = AdsViewEventRequest()
        request.token = SessionManager.getInstance().storedToken
        request.type = type
        ApiClient2.getApiService().addAdLookCount2(request).enqueue(AdStartReportCallback(request))
    }

    private fun reportAdEvent(type: String, click: Boolean) {
        val request = AdsViewEventRequest()
        request.token = SessionManager.getInstance().storedToken
        request.type = type
        // The click flag picks both the endpoint and the callback. true uses addAdLookCount with
        // AdEventReportCallback; false uses addAdLookCount2 with AdStartEventCallback.
        val call = if (click) ApiClient2.getApiService().addAdLookCount(request)
        else ApiClient2.getApiService().addAdLookCount2(request)
        call.enqueue(if (click) AdEventReportCallback(request) else AdStartEventCallback(request))
    }

    /** Coins or points may have changed: reloads the user and the reward state. */
    fun refreshUserBalance() {
        SessionManager.getInstance().refresh()
        // The refetch goes through AdsAllConfigCallback, so the listeners hear onAdsConfigChanged
        // with the new look counts when it arrives.
        RemoteConfigManager.getInstance().getAdConfig(AdsAllConfigCallback())
    }

    fun refreshUserInfo() {
        refreshUserBalance()
    }

    // ---- splash ----

    fun shouldShowSplash(coldStart: Boolean): Boolean {
        val feature = featureConfig ?: return false
        // Without a feature config no splash shows; otherwise the cold or the hot flag decides.
        return if (coldStart) feature.isOpenColdControl else feature.isOpenHotControl
    }

    private fun splashType(coldStart: Boolean) =
        if (coldStart) AdConfig.NameType.SPLASH_COLD else AdConfig.NameType.SPLASH_HOT

    fun getSplashPlacementId(coldStart: Boolean): String = getAdConfig(splashType(coldStart))?.adSpace ?: ""
    fun getSplashPlacementKey(coldStart: Boolean): String = getAdConfig(splashType(coldStart))?.sceneCode ?: ""

    /** Loads the hot-start splash so it is ready when the app comes back. */
    fun reloadSplashAd() {
        val placement = getSplashPlacementId(false)
        // Nothing loads when the hot placement is empty or the hot splash is switched off.
        if (placement.isEmpty() || !shouldShowSplash(false)) return
        // Created once with no listener and then kept. Later calls reuse it and load only when it
        // holds no ready ad.
        val ad = splashAd ?: ATSplashAd(CCApplication.getInstance(), placement, null, 5000, "").also { splashAd = it }
        if (!ad.isAdReady) ad.loadAd()
    }

    /** The extra load settings the AnyThink requests carry. */
    fun putAdmobUrls(extra: MutableMap<String, Any>) {
        // Only the user id is added; the other keys in the map stay.
        extra["user_id"] = SessionManager.getInstance().storedUid.toString()
    }

    fun getTop100Girls(): List<Top100Girl> = RemoteConfigManager.getInstance().top100Girls ?: emptyList()

    /**
     * A placement that has not loaded yet appears as an empty string.
     */
    fun getEcpmMap(): Map<String, String> = mapOf(
        "reward" to (rewardVideoPlacement ?: ""),
        "interstitial" to (interstitialPlacement ?: "")
    )
}
