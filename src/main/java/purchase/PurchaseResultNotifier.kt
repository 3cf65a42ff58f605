package purchase

import org.greenrobot.eventbus.EventBus
import org.slf4j.LoggerFactory

/**
 * Announces a store purchase that went through. selfOrigin is true when the store was opened on
 * its own rather than by another page.
 */
object PurchaseResultNotifier {
    private val logger = LoggerFactory.getLogger(PurchaseResultNotifier::class.java)

    class PurchaseDoneEvent(val selfOrigin: Boolean)

    fun notifyPurchase(selfOrigin: Boolean) {
        logger.debug("store purchase done, self origin {}", selfOrigin)
        EventBus.getDefault().post(PurchaseDoneEvent(selfOrigin))
    }
}
