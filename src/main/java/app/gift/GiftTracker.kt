/*
 * Turns one gift send into a string-keyed map of analytics fields and reports it to EventTracker
 * as the "GIFT_SEND" event. Any exception while building or sending is caught and logged, so the
 * caller never sees a failure.
 */
package app.gift

import android.text.TextUtils
import app.analytics.EventTracker
import com.renmeto.videochat.app.data.AppConfigInformation
import java.util.LinkedHashMap
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object GiftTracker {

    private val logger: Logger = LoggerFactory.getLogger(GiftTracker::class.java)

    fun trackSendGift(
        source: String?,
        roomTypeConversation: String?,
        gift: AppConfigInformation.Gift,
        receiverId: Long,
        isDemand: Boolean,
        withDwhAppId: Int
    ) {
        try {
            val bundle = LinkedHashMap<String, String>()
            bundle["item"] = gift.analyticsName
            bundle["item_id"] = gift.id.toString()
            bundle["discount"] = gift.trackValue4Discount
            bundle["room_type"] = roomTypeConversation ?: ""
            bundle["value"] = gift.price.toString()
            bundle["coupon_id"] = gift.id.toString()
            bundle["receiver_id"] = receiverId.toString()
            bundle["is_demand"] = isDemand.toString()
            // For example, isDemand true with room type "conversation" or null gives "normal".
            // Only isDemand true with some other non-null room type gives the quick-bar value.
            bundle["type"] =
                if (isDemand && roomTypeConversation != null && roomTypeConversation != "conversation") "qucik_bar" else "normal"
            // Any other payMethod, null included, is reported as "original".
            bundle["status"] = when (gift.payMethod) {
                "discount" -> "discount"
                "package_gift" -> "free"
                else -> "original"
            }
            bundle["with_dwh_app_id"] = withDwhAppId.toString()
            // The coupon keys are added only when ticketId is non-empty; otherwise only
            // is_used_coupon "false" is set.
            if (!TextUtils.isEmpty(gift.ticketId)) {
                bundle["is_used_coupon"] = "true"
                bundle["task_id"] = gift.discountTaskId.toString()
                bundle["prop_id"] = gift.ticketId.toString()
            } else {
                bundle["is_used_coupon"] = "false"
            }
            // A null source becomes the text "null", unlike room_type, which falls back to "".
            bundle["source"] = source.toString()

            EventTracker.trackEvent("GIFT_SEND", bundle)
        } catch (e: Exception) {
            logger.error("trackSendGift err ")
        }
    }
}
