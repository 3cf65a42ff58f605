package com.renmeto.videochat.app

import android.content.Context

object AppConstants {

    /** Key the translator request signature ends with (the translator service's own key). */
    const val TRANSLATE_SIGN_KEY = "YOUR_TRANSLATE_SIGN_KEY"

    /**
     * Where a purchase, a paid call or a chat action was started from. Its [tag] is the source
     * name sent to the store backend and to analytics.
     */
    enum class ChatActionListener {
        card_false_pc, chat, click_gift, coins_balance, coins_entrance, coins_entrance_one_click,
        conv_card_pc, conv_deeplink, convoGift, convo_photo, deep_link_pop_pc, demand_bar,
        discovery_cost, discovery_video, false_video_replace, first_recharge_popup, free_pc_over, free_pc_room,
        general_popup_id, gift_get_coins, gift_send, h5_activity, homepage_pendant, insufficient_balance_auto_eject,
        intimacy_details, intimacy_list, lucky_draw, match_blurred_popup, match_history, match_pc_guide_page,
        match_time_limit_bar, me, momento_call_failed, new_free_trail, none, one_click_purchase_icon,
        one_click_purchase_popup, paid_msg, pc_limit_noti, pc_link, pc_notice_bar_recharge, pc_popup,
        pre_pc, private_gift, private_locked, private_pc, profile, profile_deeplink,
        push_accept, rebuy_popup, revival_recommend_popup, send_photo, store, swipe_charging,
        swipe_trial, swipe_trial_end, talentCall, unlockChat, video_history, waterfall,
        waterfall_list, waterfall_unlock_popup;

        val tag: String
            get() = name
    }

    /** What follows once a match report is sent. */
    enum class ReportCallback {
        NORMAL, GOTO_MAIN, RVC_TO_PC_FAIL
    }

    /** Which page opened the store. */
    enum class PageFrom {
        undefined
    }

    enum class AppChatType {
        match_history
    }

    /** Screen position of the discovery filter button, where the filter dialogs open. */
    object FilterPositionHolder {
        var x = 0
        var y = 0
    }

    object ImageCache {
        /** Icon url the home swipe widget shows now. */
        var currentSwipeIcon: String? = null
    }

    /** Id of the drawable with this name, 0 when there is none. */
    fun getDrawableIdByName(context: Context, name: String?): Int =
        context.resources.getIdentifier(name, "drawable", context.packageName)
}
