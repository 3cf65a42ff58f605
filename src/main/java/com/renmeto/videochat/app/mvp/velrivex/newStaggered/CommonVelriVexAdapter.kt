/*
 * Feeds a list of UserInfo into a RecyclerView as a staggered grid of user cards, rendering
 * entries whose showType is -1 as a full-width filter tip row instead. getItemViewType picks the
 * holder kind, onCreateViewHolder inflates the matching layout, onBindViewHolder fills the cards,
 * and onViewAttachedToWindow makes filter rows span every column. Callers supply rows with addData
 * or replaceData, which redraw the whole list, and register click callbacks that receive the user
 * and its bound position. The roundedCover flag selects the blurred image options and silences the
 * video button's callback.
 */
package com.renmeto.videochat.app.mvp.velrivex.newStaggered

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import com.renmeto.videochat.app.data.backpack.PcCouponTicket
import com.renmeto.videochat.app.data.user.UserInfo
import com.renmeto.videochat.databinding.ItemRecommendsFilterLayoutBinding
import com.renmeto.videochat.lite.R

import app.util.ResourceUtils

import app.analytics.setThrottledClickListener
import app.analytics.setVisibleOrGone

import jp.wasabeef.glide.transformations.BlurTransformation

import backpack.BackpackManager

class CommonVelriVexAdapter(private val fragment: CommonVelriVexFragment, private var roundedCover:Boolean) :
    RecyclerView.Adapter<CommonVelriVexAdapter.ViewHolder>() {

    /**
     * No fade animation, full disk caching, and the same profile placeholder both while loading
     * and on error.
     */
    private val plainRequestOptions: RequestOptions = RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(R.drawable.ic_profile_placeholder_172).error(R.drawable.ic_profile_placeholder_172)

    /**
     * Same as the plain options plus a BlurTransformation with radius 4 and sampling 8; chosen
     * when roundedCover is true.
     */
    private val roundedRequestOptions: RequestOptions = RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_profile_placeholder_172)
        .error(R.drawable.ic_profile_placeholder_172).transform(BlurTransformation(4, 8))

    /**
     * getUsers returns this same mutable list, so callers see every later add or clear.
     */
    var data = ArrayList<UserInfo>()
        private set
    fun getUsers() = data
    private var onItemClick: ((UserInfo, Int) -> Unit)? = null
    private var onVideoClick: ((UserInfo, Int) -> Unit)? = null
    /**
     * Kept distinct from 0, the default type that RecyclerView.Adapter.getItemViewType returns for
     * card rows.
     */
    private val FILTER_VIEW_TYPE = 1

    /**
     * Looked up once when the adapter is built; later binds only re-check isValid on this same
     * object.
     */
    private var coupon: PcCouponTicket? = BackpackManager.getEarliestPcCoupon()

    fun addData(newData: List<UserInfo>) {
        data.addAll(newData)
        // Rebinds every row, not only the appended ones.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val user = data[position]
        if (viewHolder is MyViewHolder) {

            viewHolder.itemView.tag = user.id
            viewHolder.clContent.visibility = View.VISIBLE

            viewHolder.nameView.text = user.firstName
            // Produces text such as "24 / BR" from age and nation.
            viewHolder.ageView.text = "${user.age} / ${user.nation}"

            viewHolder.statusView.text = ResourceUtils.getString(if (user.isOnline)
                R.string.string_available else R.string.string_incall)
            viewHolder.statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (user.isOnline) R.drawable.ic_online_status else 0, 0, 0, 0)

            Glide.with(fragment).load(user.randomImg()).apply(if(roundedCover) roundedRequestOptions else plainRequestOptions)
                .into(viewHolder.coverImage)

            viewHolder.hdTagView.setVisibleOrGone(user.isHd)

            viewHolder.discountView.apply {
                // Shown only when a coupon exists and isValid returns true; the text is set either
                // way, but the view is hidden otherwise.
                visibility = if (coupon?.isValid() == true) View.VISIBLE else View.GONE
                text = "${coupon?.getExtras()?.discount}%"
            }

            viewHolder.ivChatmsgInpuVideo.setThrottledClickListener {
                // With roundedCover the button still takes clicks but invokes nothing.
                if (!roundedCover) {
                    onVideoClick?.invoke(user, position)
                }

            }

            viewHolder.itemView.setThrottledClickListener {
                // Passes the position captured at bind time.
                onItemClick?.invoke(user, position)
            }

        }else if(viewHolder is FilterHolder){
            // Filter rows only show a fixed tip string.
            viewHolder.showNoMoreTips(position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // RecyclerView only asks for positions below getItemCount, so this index stays in range.
        val user = data[position]

        return if(user.showType == -1){
            FILTER_VIEW_TYPE
        }else{
            super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if(viewType == FILTER_VIEW_TYPE){
            // Inflated without a parent, so the root's layout attributes from XML are not applied.
            val binding = ItemRecommendsFilterLayoutBinding.inflate(LayoutInflater.from(parent.context))
            FilterHolder(binding)
        }else{
            val root = LayoutInflater.from(parent.context)
                .inflate(R.layout.li_water_fall_card, parent, false)
            MyViewHolder(root)
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Holds the view type, not an adapter position.
        val position = holder.itemViewType
        val params = holder.itemView.layoutParams
        // Resetting to false for card rows matters because holders are recycled; under other
        // layout managers the params are left untouched.
        if (params is StaggeredGridLayoutManager.LayoutParams) {
            params.isFullSpan = position == FILTER_VIEW_TYPE
        }
    }

    fun replaceData(newData: List<UserInfo>) {
        // Clearing first means addData's single redraw shows only the new list.
        data.clear()
        addData(newData)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setOnItemClick(listener: ((UserInfo, Int) -> Unit)?) {
        onItemClick = listener
    }

    fun setOnVideoClick(listener: ((UserInfo, Int) -> Unit)?) {
        onVideoClick = listener
    }

    /**
     * Caches the card's child views once per holder, so binds avoid repeated findViewById lookups.
     */
    inner class MyViewHolder(itemView: View) : ViewHolder(itemView) {
        val coverImage = itemView.findViewById<ImageView>(R.id.iv_tCover)
        val clContent: ConstraintLayout = itemView.findViewById(R.id.cl_content)

        val nameView :TextView  = itemView.findViewById(R.id.tv_name)
        val ageView : TextView = itemView.findViewById(R.id.tv_age)
        val statusView: TextView = itemView.findViewById(R.id.tv_status)
        val ivChatmsgInpuVideo : ImageView = itemView.findViewById(R.id.iv_chat_msg_inpu_video)
        val discountView = itemView.findViewById<TextView>(R.id.tv_discount)
        val hdTagView : TextView = itemView.findViewById(R.id.tv_hd_tag)
    }


    inner class FilterHolder(private val binding:ItemRecommendsFilterLayoutBinding) : ViewHolder(binding.root){
        fun showNoMoreTips(position:Int){
            binding.tvTips.text = ResourceUtils.getString(R.string.filter_pop_nomore_tips)
        }
    }

    /**
     * Common base type, so onCreateViewHolder can return either holder and onBindViewHolder can
     * branch on it with is checks.
     */
    open inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
