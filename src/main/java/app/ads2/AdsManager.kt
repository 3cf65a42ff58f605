package app.ads2

import android.app.Activity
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
import com.renmeto.videochat.app.data.request.AdsViewEventRequest
import com.renmeto.videochat.app.data.response.AdsExitPage2Response
import com.renmeto.videochat.app.data.response.BaseResponse
import com.renmeto.videochat.app.data.response.CommonStatusResponse
import com.renmeto.videochat.app.data.response.HttpResponse
import com.renmeto.videochat.lite.R
import ka.e_2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.google.gson.reflect.TypeToken as a_2

// Callbacks and listeners used by AdsManager.

class AdEventReportCallback(private val request: AdsViewEventRequest) : Callback<HttpResponse<BaseResponse>> {
    /**
     * Only a successful response is logged; failures are dropped and the report is never retried.
     */
    override fun onResponse(call: Call<HttpResponse<BaseResponse>>, response: Response<HttpResponse<BaseResponse>>) {
        if (ResponseUtils.isSuccessful(response)) {
            AdsManager.logInfo("anythink_holla \u5e7f\u544a\u4e8b\u4ef6\u4e0a\u62a5\uff0c\u4e8b\u4ef6\u7c7b\u578b: " + request.type)
        }
    }

    override fun onFailure(call: Call<HttpResponse<BaseResponse>>, t: Throwable) {
    }
}

class AdStartEventCallback(private val request: AdsViewEventRequest) : Callback<HttpResponse<BaseResponse>> {
    override fun onResponse(call: Call<HttpResponse<BaseResponse>>, response: Response<HttpResponse<BaseResponse>>) {
        if (ResponseUtils.isSuccessful(response)) {
            AdsManager.logInfo("anythink_holla \u5e7f\u544a\u4e8b\u4ef6\u4e0a\u62a5\uff0c\u5f00\u59cb\u770b\u5e7f\u544a\uff0c\u7c7b\u578b: " + request.type)
        }
    }

    override fun onFailure(call: Call<HttpResponse<BaseResponse>>, t: Throwable) {
    }
}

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
) : (e_2?) -> Unit {
    /**
     * Every path ends in exactly one callback(false); consentCompleted is set only when the
     * activity is still alive.
     */
    override fun invoke(formError: e_2?) {
        if (activity != null && !activity.isFinishing) {
            AdsManager.consentCompleted = true
            // The upload level is set only for this consent status; for any other status the SDK
            // level is left untouched.
            if (ConsentManager.getInstance(activity).consentInformation.consentStatus == 3) {
                // The "-1" default means a missing IAB TCF key never matches "0" and falls through
                // to level 0.
                if (PreferenceManager.getDefaultSharedPreferences(activity)
                        .getString("IABTCF_PurposeConsents", "-1") == "0") {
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

/**
 * Each part is forwarded even when null, so a null response hands null to every apply/update
 * method in this order.
 */
class AdsAllConfigCallback : FetchCallback<AdsAllConfigResponse> {
    override fun onFetched(config: AdsAllConfigResponse?) {
        AdsManager.updateRewardConfig(config?.rewardConfig)
        AdsManager.applyPlacementConfig(config?.placementConfig)
        AdsManager.applyStrategyConfig(config?.strategyConfig)
        AdsManager.applyPopupConfig(config?.popupConfig)
        AdsManager.applyFeatureConfig(config?.featureConfig)
    }

    override fun onError(msg: String?) {
        AdsManager.logInfo("anythink_holla \u5e7f\u544a\u914d\u7f6e\u89e3\u6790\u5931\u8d25\uff1a" + msg)
    }
}

/**
 * AD_REQUEST is reported once on both failure and success, so it counts load attempts whatever
 * their outcome.
 */
class RewardVideoAutoLoadListener : ATRewardVideoAutoLoadListener {
    override fun onRewardVideoAutoLoadFail(placementId: String?, adError: AdError?) {
        AdsManager.logInfo(
            "anythink_holla \u6fc0\u52b1\u5e7f\u544a\u89c6\u9891\u81ea\u52a8\u52a0\u8f7d\u5931\u8d25 \u5e7f\u544a\u4f4did \uff1a" +
                (placementId ?: "") + "  \u9519\u8bef\u4fe1\u606f\uff1a" + (adError?.toString() ?: "")
        )
        StatisticUtils.create("AD_REQUEST").report()
    }

    override fun onRewardVideoAutoLoaded(placementId: String?) {
        AdsManager.logInfo(
            "anythink_holla \u6fc0\u52b1\u5e7f\u544a\u89c6\u9891\u81ea\u52a8\u52a0\u8f7d\u6210\u529f\uff0c \u5e7f\u544a\u4f4did \uff1a" +
                (placementId ?: "")
        )
        // Only a successful auto-load updates the stored reward placement.
        AdsManager.updateRewardVideoPlacement(placementId)
        StatisticUtils.create("AD_REQUEST").report()
    }
}

class InterstitialAutoLoadListener : ATInterstitialAutoLoadListener {
    override fun onInterstitialAutoLoaded(placementId: String?) {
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

class AdsCommandListener : IMCommandDispatcher.CommandListener() {
    override fun onFreeMatchAdsNotice() {
        super.onFreeMatchAdsNotice()
        // The handling runs through TaskScheduler, and the flag is set before the ad is shown.
        TaskScheduler.execute {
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
            // A notice reward is only stored when the current reward ad type is NOTICE; otherwise
            // it is dropped.
            if (AdsManager.rewardAdType != AdConfig.NameType.NOTICE) {
                return@execute
            }
            AdsManager.noticeReward = reward
            AdsManager.handleNoticeReward()
        }
    }

    override fun onAdsRewardNotice(reward: AdsRewardParameter?) {
        super.onAdsRewardNotice(reward)
        TaskScheduler.execute {
            val json = GsonUtils.toJson(reward)
            AdsManager.logInfoWithArgs(
                "anythink_holla \u6536\u5230\u6fc0\u52b1\u89c6\u9891\u5206\u7ec4B,C, \u79ef\u5206\u5956\u52b1\u901a\u77e5 {} \u662f\u5426\u662f\u770b\u5b8c\u53cc\u500d\u5956\u52b1\uff1a{}",
                json, AdsManager.isDoubleReward
            )
            // && binds tighter than ||, so this returns when the type is neither FREE nor
            // EXIT_FREE_DIALOG, or when no reward ad is shown.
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

/**
 * Reports true only for a successful response whose status is true; a null body or data, or a
 * network failure, all report false.
 */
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
            if (response.body()?.data?.status == true) {
                callback(true)
                return
            }
        }
        // The toast appears on every false outcome when showToast is set, matching onFailure.
        if (showToast) {
            ToastUtils.showTextRes(R.string.ad_loading)
        }
        callback(false)
    }
}

class AdConfigListType : a_2<List<AdConfig>>()

class RewardConfigCallback : FetchCallback<UserRewardConfig> {
    override fun onFetched(config: UserRewardConfig?) {
        AdsManager.updateRewardConfig(config)
    }

    override fun onError(msg: String?) {
    }
}

/**
 * The callback may be null; errors report false to it, and successes are left to
 * applyFeatureConfig.
 */
class FeatureConfigCallback(private val callback: ((Boolean) -> Unit)?) : FetchCallback<FeatureControlConfig> {
    override fun onFetched(config: FeatureControlConfig?) {
        AdsManager.applyFeatureConfig(config, callback)
    }

    override fun onError(msg: String?) {
        callback?.invoke(false)
    }
}

/**
 * startTime must come from TimeUtils.getServerMillis, or the elapsed cost below is meaningless.
 */
class ExitPageDataCallback(
    private val startTime: Long,
    private val isEnterRoom: Boolean
) : Callback<HttpResponse<AdsExitPage2Response>> {
    override fun onResponse(
        call: Call<HttpResponse<AdsExitPage2Response>>,
        response: Response<HttpResponse<AdsExitPage2Response>>
    ) {
        val cost = TimeUtils.getServerMillis() - startTime
        AdsManager.logInfo(
            "anythink_holla 6.2.1 \u5173\u952e\u9875\u9762\u9000\u51fa\u6216\u8fdb\u5165\u623f\u95f4\u9884\u5148\u8bf7\u6c42\u6570\u636e \u8bf7\u6c42\u8017\u65f6\uff1a" + cost
        )
        // Replies slower than 5000 ms are discarded, e.g. started at 10000 and answered at 16000
        // gives cost 6000, so nothing is stored. A null data is still stored.
        if (ResponseUtils.isSuccessful(response) && cost <= 5000L) {
            if (isEnterRoom) {
                AdsManager.setMatchOverData(response.body()?.data)
            } else {
                AdsManager.setKeyPageData(response.body()?.data)
            }
            // The log reads the value back through the getter after it was set.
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
     * A failed request is only logged; stored page data is not changed here.
     */
    override fun onFailure(call: Call<HttpResponse<AdsExitPage2Response>>, t: Throwable) {
        AdsManager.logInfo(
            "anythink_holla 6.2.1 \u5173\u952e\u9875\u9762\u9000\u51fa\u6216\u8fdb\u5165\u623f\u95f4\u9884\u5148\u8bf7\u6c42\u9519\u8bef\uff1a" + t
        )
    }
}

class PopupConfigCallback : FetchCallback<PopupControlConfig> {
    override fun onFetched(config: PopupControlConfig?) {
        AdsManager.applyPopupConfig(config)
    }

    /**
     * Errors are ignored here.
     */
    override fun onError(msg: String?) {
    }
}
