/*
 * Holds one lottery prize as Gson reads it from its JSON keys, and acts on it according to
 * relationType. For types 5 and 6, update() fetches the shared app config, copies the call fields
 * onto it and saves it. Only after the save finishes does it set two preference flags and post a
 * config event. For type 7 it hands the parsed product to the store repository, and other types do
 * nothing. The two icon properties map the same type codes to small and large drawables, with 0
 * for unknown codes.
 */
package com.renmeto.videochat.app.data.lottery

import app.callback.FetchCallback
import app.callback.FinishCallback
import app.config.AppInfoManager
import app.util.PrefsManager
import com.renmeto.videochat.app.data.AppConfigInformation
import com.renmeto.videochat.app.data.response.GetStoreItemResponse
import com.renmeto.videochat.lite.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import event.AppConfigEvent
import payment.googleplay.StoreRepository
import com.google.gson.annotations.SerializedName

/**
 * Gson binds each field to the key in its SerializedName, and useInPc, which has none, binds to
 * its own name and otherwise stays false.
 */
data class Prize(
        @SerializedName("id")
        var prizeId: Long = 0L,

        @SerializedName("relation_type")
        var relationType: Int = 0,

        @SerializedName("relation_value")
        var relationValue: String? = null,

        @SerializedName("text")
        var text: String = "",

        @SerializedName("dialog_message")
        var dialogMessage: String = "",

        @SerializedName("dialog_button")
        var dialogButton: String = "",

        @SerializedName("product")
        var jsonObject: JsonObject? = null,

        @SerializedName("small_icon")
        var smallIcon: String = "",

        @SerializedName("icon")
        var icon: String = "",

        var useInPc: Boolean = false
) {

    fun update() {
        when (relationType) {
            // Types 5 and 6 carry call data in the product payload
            5, 6 -> {
                // Nothing happens when the payload is null; otherwise all five keys must be
                // present, since get returns null for a missing key and the conversion then throws
                // before any config change.
                jsonObject?.let {
                    val callId = it.get("call_id").asInt
                    val callUrl = it.get("call_url").asString
                    val matchKey = it.get("match_key").asString
                    val callPopupText1 = it.get("call_popup_text1").asString
                    val callPopupText2 = it.get("call_popup_text2").asString

                    // The values read above are captured by the callback and copied onto the
                    // fetched config instance, so nothing changes until the fetch succeeds.
                    AppInfoManager.getInstance().getAppConfigInformation(object : FetchCallback.LoggingFetchCallback<AppConfigInformation>(){
                        override fun onFetched(appConfigInformation: AppConfigInformation) {
                            appConfigInformation.callId = callId
                            appConfigInformation.matchKey = matchKey
                            appConfigInformation.callPopupText1 = callPopupText1
                            appConfigInformation.callPopupText2 = callPopupText2
                            // The flags and the event wait for the save to report completion, so
                            // they are skipped if the save never finishes.
                            AppInfoManager.getInstance().setAppConfigInformation(appConfigInformation, object : FinishCallback.DebugFinishCallback<AppConfigInformation>(){
                                override fun onFinished(information: AppConfigInformation?) {
                                    PrefsManager.getInstance().putInt("SHOW_POP_INTRODUCE_ID", 1)
                                    PrefsManager.getInstance().putBoolean("FREE_CALL_FROM_PAN", true)
                                    AppConfigEvent.post(true, appConfigInformation)
                                }
                            })
                        }

                        // A failed fetch goes only to the base callback's handling, so no flags
                        // are set and no event is posted.
                        override fun onError(reason: String) {
                            super.onError(reason)
                        }
                    })
                }
            }
            // Type 7 carries a store product
            7 -> {
                // Gson converts the whole product object into a GetStoreItemResponse before it
                // reaches the repository.
                StoreRepository.getInstance().setLotteryProduct(
                        Gson().fromJson(jsonObject, GetStoreItemResponse::class.java))
            }
        }
    }

    /**
     * Codes 4 and 8 use the 60-size outline drawables and the others the luck icons, so
     * relationType 6 gives icon_luck_week_free_call and 9 gives 0.
     */
    val prizeIconRes: Int
        get() = when (relationType) {
            1 -> R.drawable.icon_luck_coins
            2 -> R.drawable.no_network
            3 -> R.drawable.icon_luck_vip
            5 -> R.drawable.icon_luck_freecall
            6 -> R.drawable.icon_luck_week_free_call
            7 -> R.drawable.icon_luck_first_charge
            4 -> R.drawable.pc_discount_white_outlin_60
            8 -> R.drawable.gift_white_outlin_60
            else -> 0
        }

    /**
     * Same codes as prizeIconRes, but with the _re drawables, or the 180-size outlines for 4 and
     * 8, while type 2 keeps no_network.
     */
    val prizeIconLargeRes: Int
        get() = when (relationType) {
            1 -> R.drawable.icon_luck_coins_re
            2 -> R.drawable.no_network
            3 -> R.drawable.icon_luck_vip_re
            5 -> R.drawable.icon_luck_freecall_re
            6 -> R.drawable.icon_luck_week_free_call_re
            7 -> R.drawable.icon_luck_first_charge_re
            4 -> R.drawable.pc_discount_white_outlin_180
            8 -> R.drawable.gift_white_outlin_180
            else -> 0
        }
}
