/*
 * Shows a stack of user cards in a RecyclerView and drives their swipe, like and exposure
 * behaviour. The card at position 0 is the current one: binding it records it as the current card
 * and holder, starts its video or static cover, arms the like button and starts a looping heart
 * pulse; any other position stops that pulse. SwipeFragment receives playback progress, auto-pass
 * and charge-dialog calls from here. Exposure is sent only when reportExposure sees the same id a
 * second time. Callers should rebind position 0 after removing a card so the current card and
 * holder stay up to date.
 */
package com.renmeto.videochat.app.mvp.swipe

import app.config.SessionManager as UserManager
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import backpack.BackpackManager
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.renmeto.videochat.app.data.user.CardUserInfo
import com.renmeto.videochat.app.helper.online.OnlineStatusManager
import com.renmeto.videochat.lite.R
import app.analytics.EventTracker
import app.analytics.setThrottledClickListener
import app.util.DimenUtils
import image.ImageLoaderManager
import java.util.Locale
import kotlin.math.abs
import kotlin.random.Random
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import org.slf4j.LoggerFactory
import com.bumptech.glide.request.target.Target
import app.util.ResourceUtils
import com.bumptech.glide.load.DataSource

/**
 * The fragment is used as the Glide lifecycle owner and as the target of callbacks. The compact
 * flag only changes the name and bottom-layout margins applied in onBindViewHolder.
 */
class SwipeCardAdapter(private val fragment: SwipeFragment, private val compact: Boolean) : RecyclerView.Adapter<SwipeCardAdapter.MyViewHolder>() {
    private val logger = LoggerFactory.getLogger(SwipeCardAdapter::class.java)
    /**
     * Set only while binding position 0, and read later by the delayed online check to see whether
     * that card is still on top.
     */
    private var currentCard: CardUserInfo? = null
    private val cards = arrayListOf<CardUserInfo>()
    /**
     * Ids that have had exactly one reportExposure call and are waiting for their second. An id
     * leaves the list when it is reported or when its card is removed.
     */
    private val exposedIds = arrayListOf<Long>()
    private var currentHolder: MyViewHolder? = null
    private var listener: OnCardLikeListener? = null

    /**
     * Holds the views of one card page. The adapter reaches them through the getters below, so all
     * binding logic stays in the adapter.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var avatarView:AppCompatImageView = itemView.findViewById(R.id.civ_tp_avater)
        private var nameView:TextView = itemView.findViewById(R.id.tv_name)
        private var ageView:TextView = itemView.findViewById(R.id.tv_age)
        private var countryView:TextView = itemView.findViewById(R.id.tv_country_name)
        private var coinsOriginalView:TextView = itemView.findViewById(R.id.tv_coins_original)
        private var remetoView:CardRemetoView = itemView.findViewById(R.id.card_remeto_view)
        private var girlLottie:LottieAnimationView = itemView.findViewById(R.id.lt_girl)
        private var boyLottie:LottieAnimationView = itemView.findViewById(R.id.lt_boy)
        private var background: RelativeLayout = itemView.findViewById(R.id.backgroud)
        private var dislikeIcon:ImageView = itemView.findViewById(R.id.iv_dislike)
        private var likeIcon:ImageView = itemView.findViewById(R.id.iv_like)
        private var likeTextView: TextView = itemView.findViewById(R.id.tv_like)
        private var heartFrame:FrameLayout = itemView.findViewById(R.id.frame_heart)
        private var bottomLayout:ConstraintLayout = itemView.findViewById(R.id.cl_bottom_layout)
        private var coverImage:ImageView = itemView.findViewById(R.id.iv_cover)

        private var freeCallCountView: TextView = itemView.findViewById(R.id.tv_free_call_count)
        private var qualityTagView: TextView = itemView.findViewById(R.id.tv_quality_user_tag)
        private var hdTagView: TextView = itemView.findViewById(R.id.tv_hd_tag)
        private var hdTagView2: TextView = itemView.findViewById(R.id.tv_hd_tag2)

        /**
         * Returns the swipe overlay to its idle look and releases the video view's player, so a
         * recycled holder starts with no leftover tint or playback.
         */
        fun resetItem(){
            itemView.alpha = 1.0f
            dislikeIcon.alpha =0f
            likeIcon.alpha = 0f
            background.setBackgroundResource(0)
            remetoView.release()
        }

        /**
         * The state is an ItemTouchHelper direction and the progress is a signed fraction of the
         * swipe. Icon scale runs from 0.7 to 1.0; for progress -0.5 that gives bias 0.15 and scale
         * 0.85, with background alpha 0.5. The icon alpha grows four times as fast, reaching 1 at
         * a quarter of the swipe.
         */
        fun onSwipeProgress(state: Int, progress: Float) {
            val bias = 0.3f * abs(progress)
            val scale = 0.7f + bias
            when (state) {
                ItemTouchHelper.LEFT -> {
                    dislikeIcon.scaleX = scale
                    dislikeIcon.scaleY = scale
                    dislikeIcon.alpha = 4 * abs(progress)
                    background.alpha = abs(progress)
                    background.setBackgroundResource(R.drawable.bg_swipe_left)
                }
                ItemTouchHelper.RIGHT -> {
                    likeIcon.scaleX = scale
                    likeIcon.scaleY = scale
                    likeIcon.alpha = 4 * abs(progress)
                    background.alpha = abs(progress)
                    background.setBackgroundResource(R.drawable.bg_swipe_right)
                }
                else -> {
                    background.setBackgroundColor(ResourceUtils.getColorValue(R.color.transparent))
                    dislikeIcon.alpha = 0f
                    likeIcon.alpha =0f
                }
            }
        }

        fun getBackground(): RelativeLayout {
            return background
        }

        fun getRemetoView(): CardRemetoView {
            return remetoView
        }

        fun getAvatarView(): AppCompatImageView{
            return avatarView
        }

        fun getBottomLayout(): ConstraintLayout {
            return bottomLayout
        }

        fun getHeartFrame(): FrameLayout {
            return heartFrame
        }

        fun getCoverImage(): ImageView {
            return coverImage
        }

        fun getBoyLottie(): LottieAnimationView {
            return boyLottie
        }

        fun getGirlLottie(): LottieAnimationView {
            return girlLottie
        }

        fun getAgeView(): TextView {
            return ageView
        }

        fun getCoinsOriginalView(): TextView {
            return coinsOriginalView
        }

        fun getCountryView(): TextView {
            return countryView
        }

        fun getFreeCallCountView(): TextView {
            return freeCallCountView
        }

        fun getHdTagView(): TextView {
            return hdTagView
        }

        fun getHdTagView2(): TextView {
            return hdTagView2
        }

        fun getLikeTextView(): TextView {
            return likeTextView
        }

        fun getNameView(): TextView {
            return nameView
        }

        fun getQualityTagView(): TextView {
            return qualityTagView
        }
    }

    /**
     * The isLike flag marks who liked: true means the local user tapped the heart, false means the
     * card's user is treated as liking the local user. Each side sets its own flag and plays its
     * animation, then the two flags together decide the outcome: both set opens the charge dialog,
     * and one set shows a hint text.
     */
    private fun checkBothwayLike(holder: MyViewHolder, info: CardUserInfo, isLike: Boolean) {
        logger.debug("checkBothwayLike,isBoyLike $isLike")
        if (isLike) {
            val language = Locale.getDefault().language
            // With an Arabic default locale, the boy and girl animations are swapped for both
            // sides.
            if (language.trim() == "ar") {
                holder.getGirlLottie().playAnimation()
            } else {
                holder.getBoyLottie().playAnimation()
            }
            info.isCardLike = true
        } else {
            val language = Locale.getDefault().language
            if (language.trim() == "ar") {
                holder.getBoyLottie().playAnimation()
            } else {
                holder.getGirlLottie().playAnimation()
            }
            info.setPcLikeMe()
        }
        if (info.isPcLikeMe && info.isCardLike) {
            //双方互相喜欢
            fragment.tryShowChargeDialog(info, true)
        } else if (info.isPcLikeMe && !info.isCardLike) {
            //PC喜欢我，但是用户还没发
            val likeMsg = holder.getLikeTextView()
            likeMsg.visibility = View.VISIBLE
            likeMsg.setText(R.string.like_tap_heart)
        } else if (!info.isPcLikeMe && info.isCardLike) {
            //用户已喜欢，等待对方回应
            val likeMsg = holder.getLikeTextView()
            likeMsg.visibility = View.VISIBLE
            likeMsg.setText(R.string.like_waiting_response)
        }
    }

    /**
     * Runs at the start of every bind because holders are recycled. It stops and rewinds both like
     * animations, hides the hint text and hides the swipe tint.
     */
    private fun resetViews(holder: MyViewHolder) {
        holder.getGirlLottie().cancelAnimation()
        holder.getGirlLottie().setProgress(0.0f)
        holder.getBoyLottie().cancelAnimation()
        holder.getBoyLottie().setProgress(0.0f)
        val likeMsg = holder.getLikeTextView()
        likeMsg.visibility = View.GONE
        holder.getBackground().alpha = 0f
    }

    /**
     * Appends the cards to the end of the stack, after any cards already there.
     */
    fun addData(list: List<CardUserInfo>) {
        cards.addAll(list)
        notifyItemChanged(0)
    }

    fun clearData(){
        cards.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns null instead of throwing when the position is past the end. A negative position is
     * not checked here.
     */
    fun getCardAt(position: Int): CardUserInfo? = if (cards.size <= position) null else cards[position]

    fun getCurrentCard(): CardUserInfo? {
        return currentCard
    }

    fun getCurrentHolder(): MyViewHolder?{
        return currentHolder
    }

    //第一次调用只记录，第二次调用时上报曝光
    fun reportExposure(exposureData: CardUserInfo) {
        if (exposedIds.contains(exposureData.id)) {
            exposedIds.remove(exposureData.id)
            val params = LinkedHashMap<String, String>()
            params["pcg_uid"] = exposureData.id.toString()
            params["pcg_age"] = exposureData.age.toString()
            params["pcg_country"] =exposureData.nation
            params["pcg_ver"] =exposureData.appVersion
            params["pcg_os"] =exposureData.deviceType
            params["pcg_etp"] =exposureData.talentEtp.toString()
            params["pcg_pc"] =exposureData.talentPc.toString()
            // An online value of exactly 1 counts as available. Every other value is reported as
            // in_call.
            params["pcg_state"] =if (1 == exposureData.online) "available" else "in_call"
            params["with_dwh_app_id"] =exposureData.manageAppId.toString()
            params["level_real"] =exposureData.pcgirlTaskLevel
            params["level_last"] =exposureData.pcgirlTaskLevel
            params["is_new_pcg"] =exposureData.isNewPcg.toString()
            params["with_uid"] =exposureData.id.toString()
            params["with_app_id"] =exposureData.appId.toString()
            params["with_app_name"] =exposureData.appName
            params["with_country"] =exposureData.nation
            EventTracker.track("SWIPE_CARD_EXPOSURE", params)
        } else {
            exposedIds.add(exposureData.id)
        }
    }

    /**
     * Binds one card page. Shared fields such as tags, prices, names and margins are set for every
     * position, and the current-card behaviour runs only at position 0.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        if (cards == null) return
        resetViews(holder)
        val u = cards[position]
        // Free-trial count and quality tag appear only when both the card is a quality one and the
        // signed-in user still has free trials.
        if (u.isQuality() && UserManager.getInstance().hasFreeTrial()) {
            holder.getFreeCallCountView().text = ResourceUtils.getFormattedString(R.string.swip_free_trial_num_mark,  UserManager.getInstance().currentUser.freeTrialNum.toString())
            holder.getFreeCallCountView().visibility = View.VISIBLE
            holder.getQualityTagView().visibility = View.VISIBLE
        } else {
            holder.getFreeCallCountView().visibility = View.GONE
            holder.getQualityTagView().visibility = View.GONE
        }
        if (u.isHD()) {
            holder.getHdTagView().visibility = View.VISIBLE
            holder.getHdTagView2().visibility = View.VISIBLE
        } else {
            holder.getHdTagView().visibility = View.GONE
            holder.getHdTagView2().visibility = View.GONE
        }
        // The avatar is loaded with a placeholder and cropped to a circle. Once loaded, it counts
        // as one of the two reportExposure calls a card needs, so a card at position 0 whose
        // avatar has loaded gets reported.
        Glide.with(fragment).load(u.icon)
                .apply(RequestOptions().placeholder(R.drawable.ic_default_card_head).circleCrop())
                .listener(object : RequestListener<Drawable?> {
                    // At most one exposure call per request, however often onResourceReady runs.
                    private var exposureReported: Boolean = false
                    // Returning false lets Glide handle the failure its usual way. No exposure is
                    // counted for a failed load.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        if (!exposureReported) {
                            reportExposure(u)
                            exposureReported = true
                        }
                        // Returning false lets Glide still place the drawable into the avatar
                        // view.
                        return false
                    }
                }).into(holder.getAvatarView())
        val ticket = BackpackManager.getEarliestPcCoupon()
        // A card flagged isSelveRenFee always shows its own fee. Otherwise the earliest coupon, if
        // any, supplies the discounted price, and without a coupon the fee is shown unchanged.
        val price = if (u.isSelveRenFee) u.selveRenFee else ticket?.getDiscountPrice(u.selveRenFee, u.isSelveRenFee)?:u.selveRenFee
        ResourceUtils.setFormattedTextWithCoin(R.string.pc_price, holder.getCoinsOriginalView(), price)
        holder.getNameView().text = u.firstName
        holder.getAgeView().text = ", ${u.age}"
        holder.getCountryView().text = u.nation

        // Margins are set on each bind. The name sits 8 dp (compact) or 50 dp below the status
        // bar, and the bottom layout is lifted 86 dp (compact) or 50 dp.
        var params:ConstraintLayout.LayoutParams = holder.getNameView().layoutParams as ConstraintLayout.LayoutParams
        var topMarginDp = if (compact) 8f else 50f
        var topMargin = DimenUtils.dpToPx(topMarginDp) + DimenUtils.getStatusBarHeight(fragment.activity)
        params.setMargins(0, topMargin, 0, 0)
        holder.getNameView().layoutParams = params

        params = holder.getBottomLayout().layoutParams as ConstraintLayout.LayoutParams
        topMarginDp = if (compact) 86f else 50f
        topMargin = DimenUtils.dpToPx(topMarginDp)
        params.setMargins(0, 0, 0, topMargin)
        holder.getBottomLayout().layoutParams = params

        //当前展示的卡片
        if (position == 0) {
            // This is the second exposure call for the top card, besides the one from the avatar
            // load.
            reportExposure(u)
            currentCard = u
            currentHolder = holder
            // Fake cards show the avatar as a static cover image and load no video.
            if (u.isFaker()) {
                holder.getCoverImage().visibility = View.VISIBLE
                if (!currentCard?.icon.isNullOrEmpty()) ImageLoaderManager.getInstance().load(holder.getCoverImage(), currentCard?.icon)
            } else {
                holder.getCoverImage().visibility = View.GONE
                holder.getRemetoView().apply {
                    // Nothing is loaded when the card has no video URL.
                    u.videoUrl?.let { load(it, object : CardRemetoView.SwipeListener {
                        override fun onLoadFailed() {
                            //5s后自动滑掉
                            this@apply.postDelayed({ fragment.autoPassCard(holder) }, 5000)
                        }

                        override fun onPlayStarted() {
                            fragment.controlVideoProgress(1)
                        }

                        override fun onPlayProgress(position: Long, duration: Long) {
                            fragment.setVideoProgress(position, duration)
                        }

                        override fun onVideoReady() {
                            //随机1-5s后检查一下在线状态
                            var random = (1..5).random(Random)* 1000L
                            holder.getGirlLottie().postDelayed({
                                OnlineStatusManager.getInstance().isOnline(u.mbxUid){ _uid, _online->
                                    if (currentCard == u && fragment.isViewShown() && _online) checkBothwayLike(holder, u, false)
                                }
                            }, random) }

                        override fun onVideoPause() {
                            fragment.controlVideoProgress(0)
                        }
                    }) }
                }
            }
            // Tapping the heart likes the card only once. After isCardLike is set, later taps do
            // nothing.
            holder.getBoyLottie().setThrottledClickListener {
                if (!u.isCardLike) {
                    listener?.onCardLike(u)
                    checkBothwayLike(holder, u, true)
                }
            }
            // Pulses the heart frame between scale 1.0 and 1.1 on both axes in one-second cycles,
            // forever. The set is stored in the view's tag so a later bind of this holder can
            // cancel it.
            val animator = ObjectAnimator.ofFloat(holder.getHeartFrame(), "scaleX", 1.0f, 1.1f, 1.0f)
            animator.repeatCount = ValueAnimator.INFINITE
            val animator2 = ObjectAnimator.ofFloat(holder.getHeartFrame(), "scaleY", 1.0f, 1.1f, 1.0f)
            animator2.repeatCount = ValueAnimator.INFINITE
            val animatorSet = AnimatorSet()
            animatorSet.play(animator).with(animator2)
            animatorSet.duration = 1000
            animatorSet.interpolator = AccelerateDecelerateInterpolator()
            animatorSet.start()
            holder.getHeartFrame().tag = animatorSet
        } else {
            // A card that is not on top shows its video-card state, and any pulse left from when
            // this holder was on top is cancelled.
            holder.getRemetoView().showVideoCard()
            holder.getHeartFrame().tag?.let {
                // The tag is expected to be the AnimatorSet stored above. Any exception from the
                // cast or cancel is only logged.
                try {
                    (it as AnimatorSet).cancel()
                } catch (e: Exception) {
                    logger.debug("animator cancel error")
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val context = parent.context
        // The page is inflated without a parent, so layout attributes on the layout root are not
        // applied from the XML.
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_swipe_card_page, null)
        return MyViewHolder(itemView)
    }

    /**
     * Returns the removed card, or null when the index is out of range. It also drops the card's
     * pending exposure id, so a later card with the same id starts counting from zero.
     */
    fun removeCardAt(cardIndex: Int): CardUserInfo? {
        return if (cardIndex<0 || cards.size <= cardIndex) null else {
            if (exposedIds.contains(cards[cardIndex].id)) exposedIds.remove(cards[cardIndex].id)
            cards.removeAt(cardIndex)
        }
    }

    override fun getItemCount(): Int = cards.size

    interface OnCardLikeListener{
        fun onCardLike(card: CardUserInfo)
    }

    fun setListener(listener: OnCardLikeListener){
        this.listener = listener
    }
}
