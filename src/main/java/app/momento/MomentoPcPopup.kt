/*
 * Shows a full-screen offer over a given parent view that lets the viewer start a call with one
 * chosen user, cancel, or buy a first-recharge store item. The caller sets a user and listener,
 * then calls show, which inflates the layout, attaches it, and fills in the recharge block and the
 * user details; without a user, show does nothing. While shown, the popup is registered with the
 * shared FirstRechargeManager, so its countdown and visibility follow that manager. Dismiss
 * unregisters, detaches the view and clears the user and listener, so setUser must be called again
 * before another show.
 */
package app.momento

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.CountryUtils
import app.analytics.EventTracker
import app.analytics.setThrottledClickListener
import app.ads.FirstRechargeListener
import app.ads.FirstRechargeManager
import app.util.ResourceUtils
import app.util.TimeUtils
import com.renmeto.videochat.app.data.response.GetStoreItemResponse
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.databinding.LayoutMomentoToPcBinding
import com.renmeto.videochat.lite.R
import image.ImageLoaderManager
import org.slf4j.LoggerFactory
import kotlin.random.Random

class MomentoPcPopup {
    companion object Factory {
        fun create(): MomentoPcPopup = MomentoPcPopup()
    }

    private val logger = LoggerFactory.getLogger(MomentoPcPopup::class.java)

    /**
     * Assigned only in show, so calling dismiss or receiving a recharge callback before the first
     * show would hit this uninitialized property.
     */
    private lateinit var binding: LayoutMomentoToPcBinding

    private var user: User? = null

    private var listener: PcCallListener? = null

    private var storeItem: GetStoreItemResponse? = null

    private var context: Context? = null

    /**
     * Registered in updateRechargeView and removed in dismiss, and each callback writes straight
     * to the current binding.
     */
    private val rechargeListener = object : FirstRechargeListener {
        override fun onHidden(auto: Boolean) {
            binding.clRecharge.visibility = View.GONE
        }

        override fun onShown() {
            binding.clRecharge.visibility = View.VISIBLE
        }

        override fun onTick(duration: Long) {
            binding.tvCoinsTimes.text = TimeUtils.formatDuration(duration)
        }
    }

    private fun updateRechargeView() {
        val binding = this.binding
        val firstRechargeManager = FirstRechargeManager.getInstance()
        val storeItem = firstRechargeManager.storeItem
        logger.debug(storeItem.toString())
        this.storeItem = storeItem
        // The recharge block is shown only when the manager has an item and is active; otherwise
        // it stays hidden and no listener is added.
        if (storeItem == null || !firstRechargeManager.isActive) {
            binding.clRecharge.visibility = View.GONE
        } else {
            binding.tvCoinsCount.text = storeItem.gemcount.toString()
            binding.tvCoinsPrice.text = storeItem.storePrice
            binding.clRecharge.visibility = View.VISIBLE
            firstRechargeManager.addListener(rechargeListener)
        }
        bindUser()
    }

    private fun bindUser() {
        val user = user ?: return
        val binding = binding
        if (user.pictureList.size > 0) {
            // Shows one of the user's pictures at random
            val index = Random.nextInt(0, user.pictureList.size)
            ImageLoaderManager.getInstance().load(binding.ivTalentPic, user.pictureList[index]?.fullSize)
        } else {
            ImageLoaderManager.getInstance().load(binding.ivTalentPic, user.miniAvatar)
        }
        ImageLoaderManager.getInstance().load(binding.ivTalentAvatar, user.miniAvatar)
        context?.let {
            // The flag drawable goes in the end (right) slot of the name text.
            val resId = EventTracker.getDrawableResId(it, CountryUtils.getFlagResName(user.nation))
            binding.tvNameAndAge.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ResourceUtils.getDrawableById(resId),
                null
            )
        }
        // For example, "Ana" aged 25 becomes "Ana,25".
        binding.tvNameAndAge.text = user.firstName + "," + user.age
        ResourceUtils.setFormattedTextWithCoin(
            R.string.pc_price,
            binding.tvSelveRenFee,
            user.selveRenFee.toString()
        )
        binding.tvCancelBtn.setThrottledClickListener {
            // onCancel runs before dismiss because dismiss clears the listener.
            listener?.onCancel()
            EventTracker.logEvent("momento_over_page_click", "click", "cancel")
            dismiss()
        }
        binding.llToBuy.setThrottledClickListener {
            // If no store item was read in updateRechargeView, a tap here does nothing.
            storeItem?.let { listener?.onBuy(it) }
        }
        binding.tvFreeCall.setThrottledClickListener { _ ->
            EventTracker.logEventWithTwoParams("momento_over_page_click", "with_uid", this.user?.id.toString(), "click", "PC")
            // The listener receives the user captured when the views were bound, not the current
            // field.
            listener?.onFreeCall(user)
        }
    }

    fun dismiss() {
        FirstRechargeManager.getInstance().removeListener(rechargeListener)
        val view = binding.root
        (view.parent as? ViewGroup)?.apply {
            visibility = View.GONE
            removeView(view)
        }
        listener = null
        user = null
    }

    /**
     * Nothing is shown unless setUser was called after any earlier dismiss.
     */
    fun show(parent: ViewGroup) {
        user?.let { user ->
            EventTracker.logEvent("momento_over_page_show", "with_uid", user.id.toString())
            context = parent.context
            binding = LayoutMomentoToPcBinding.inflate(LayoutInflater.from(parent.context))
            parent.addView(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            parent.visibility = View.VISIBLE
            updateRechargeView()
        }
    }

    // A user is set until the popup is dismissed
    fun hasUser(): Boolean = user != null

    fun setListener(listener: PcCallListener) {
        this.listener = listener
    }

    fun setUser(user: User) {
        this.user = user
    }

    interface PcCallListener {
        fun onFreeCall(user: User)
        fun onCancel()
        fun onBuy(item: GetStoreItemResponse)
    }
}
