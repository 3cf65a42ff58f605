/*
 * Renders one mixed backpack list of section titles, avatar-frame or chat-bubble tickets, PC
 * coupons and gift coupons. Each wrapper's itemType picks the holder layout in onCreateViewHolder.
 * onBindViewHolder fills content by holder class, casting the wrapped ticket to the subtype that
 * layout expects. It then applies either dimmed or normal styling according to isDisabled, which
 * is fixed for the adapter's lifetime. Taps are passed to OnItemListener together with the
 * wrapper; setItems swaps the whole list and rebinds every row.
 */
package com.renmeto.videochat.app.modules.backpack

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.setThrottledClickListener
import com.renmeto.videochat.app.data.backpack.ChatBubbleTicket
import com.renmeto.videochat.app.data.backpack.FrameTicket
import com.renmeto.videochat.app.data.backpack.GiftTicket
import backpack.ItemTicketWrapper
import com.renmeto.videochat.app.data.backpack.PcCouponTicket
import app.util.ResourceUtils
import app.util.SpanUtils
import com.renmeto.videochat.databinding.ItemBackpackFrameAndBubbleBinding
import com.renmeto.videochat.databinding.ItemBackpackGiftBinding
import com.renmeto.videochat.databinding.ItemBackpackPcCouponBinding
import com.renmeto.videochat.databinding.ItemBackpackTitleBinding
import image.ImageLoaderManager
import com.renmeto.videochat.lite.R

internal class BackpackListAdapter(private val isDisabled: Boolean, private val onItemListener: OnItemListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Owned by the adapter and changed only through setItems, so positions stay in step with the
     * last notifyDataSetChanged.
     */
    private val items: MutableList<ItemTicketWrapper> = ArrayList<ItemTicketWrapper>()

    /**
     * Gives null instead of throwing for positions outside the list, e.g. -1 or items.size.
     */
    fun getItem(position: Int): ItemTicketWrapper? {
        if (position < 0 || position >= items.size) return null
        return items.get(position)
    }

    /**
     * The wrappers are copied into this adapter's own list, so later adds or removals on the
     * caller's list do not shift rows without a notify.
     */
    fun setItems(data: MutableList<ItemTicketWrapper>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below assume itemType and the ticket class agree; a wrapper whose type points
        // at one layout but holds another ticket subtype throws ClassCastException here.
        val item = items.get(position)
        if (holder is TitleViewHolder) {
            holder.viewBinding.name.text = SpanUtils.shrinkSubstring(item.titleName, item.sizeStr)
        } else if (holder is FrameViewHolder) {
            // type 5 is an avatar frame, anything else a chat bubble
            when (item.ticket!!.getType()) {
                5 -> {
                    val frameTicket = item.ticket as FrameTicket
                    ImageLoaderManager.getInstance().load(holder.viewBinding.icon, frameTicket.getExtras().getFrameUrl())
                    holder.viewBinding.name.text = frameTicket.getExtras().getTitle()
                    // This expired label stays only in the disabled case; the enabled pass below
                    // overwrites both text and background for frame rows.
                    holder.viewBinding.action.text = ResourceUtils.getStringById(R.string.string_backpack_expired)
                }

                else -> {
                    val chatBubbleTicket = item.ticket as ChatBubbleTicket
                    ImageLoaderManager.getInstance().load(holder.viewBinding.icon, chatBubbleTicket.getExtras().getMsgBgUrl())
                    holder.viewBinding.name.text = chatBubbleTicket.getExtras().getTitle()
                    holder.viewBinding.action.text = ResourceUtils.getStringById(R.string.string_backpack_expired)
                }
            }


            // Only frame and bubble rows report action taps; the gift action button gets no
            // handler.
            setThrottledClickListener(holder.viewBinding.action) { onItemListener.onActionClick(item) }
        } else if (holder is PcCouponViewHolder) {
            val ticket = item.ticket as PcCouponTicket
            holder.viewBinding.name.text = ticket.extras.desc
            holder.viewBinding.expiration.text =
                ResourceUtils.getStringById(R.string.string_backpack_expirydate) + " " + ticket.getExpiredFmtAt()
            holder.viewBinding.duration.text =
                ResourceUtils.getFormattedString(R.string.countdown_mins, ticket.getExtras().getMinutesLen())
            // A discount of 20 is shown as "-20%".
            holder.viewBinding.discount.text = "-" + ticket.getExtras().getDiscount() + "%"
            holder.viewBinding.action.text = ResourceUtils.getStringById(R.string.string_backpack_use)
            // The help icon reports onInfoClick, separate from the action button and the whole-row
            // tap.
            setThrottledClickListener(holder.viewBinding.helperIcon) { onItemListener.onInfoClick(item) }
            setThrottledClickListener(holder.viewBinding.action) { onItemListener.onActionClick(item) }
        } else if (holder is GiftCouponViewHolder) {
            val ticket = item.ticket as GiftTicket
            ImageLoaderManager.getInstance().load(holder.viewBinding.icon, ticket.getExtras().getGiftIcon())
            holder.viewBinding.name.text = ticket.getExtras().getGiftTitle()
            holder.viewBinding.offPrice.setText(ticket.getExtras().getDiscountPrice().toString())
            holder.viewBinding.oriPrice.setText(ticket.getExtras().getPrice().toString())
            // Whether this label is visible is decided below: shown only when the list is
            // disabled.
            holder.viewBinding.action.text = ResourceUtils.getStringById(R.string.string_backpack_expired)
        }

        // Because isDisabled never changes for an adapter, a recycled holder only ever receives
        // one styling set. This is why the enabled branch can skip resetting the PC coupon text
        // colours and duration alpha set here.
        if (isDisabled) {
            if (holder is FrameViewHolder) {
                // The icon is dimmed to 10% opacity and the action gets the flat grey background.
                holder.viewBinding.icon.alpha = 0.1f
                holder.viewBinding.action.background = ResourceUtils.getDrawableById(R.drawable.corner_80444444_r0)
            } else if (holder is PcCouponViewHolder) {
                holder.viewBinding.name.setTextColor(ResourceUtils.getColorValue(R.color.gray_4cffffff))
                holder.viewBinding.expiration.setTextColor(ResourceUtils.getColorValue(R.color.white30))
                // The duration is faded to 30% opacity while the other texts switch to dim
                // colours.
                holder.viewBinding.duration.alpha = 0.3f
                holder.viewBinding.discount.setTextColor(ResourceUtils.getColorValue(R.color.gray_4cffffff))
                holder.viewBinding.action.setTextColor(ResourceUtils.getColorValue(R.color.white30))

                holder.viewBinding.action.background = ResourceUtils.getDrawableById(R.drawable.corner_1f2021_r25)
                holder.viewBinding.topLayout.background = ResourceUtils.getDrawableById(R.drawable.corner_80444444_r0)
            } else if (holder is GiftCouponViewHolder) {
                holder.viewBinding.icon.alpha = 0.1f
                // Gift rows show their action, with the expired text, only in the disabled list.
                holder.viewBinding.action.visibility = View.VISIBLE
                holder.viewBinding.action.background = ResourceUtils.getDrawableById(R.drawable.corner_80444444_r0)
            }
        } else {
            if (holder is FrameViewHolder) {
                holder.viewBinding.icon.alpha = 1f
                when (item.ticket!!.getType()) {
                    5 -> {
                        // A frame already in use gets the grey button with the invalid_new text;
                        // an unused one gets the gradient button labelled use.
                        if ((item.ticket as FrameTicket).getExtras().isIsUsing()) {
                            holder.viewBinding.action.background = ResourceUtils.getDrawableById(R.drawable.corner_80444444_r0)
                            holder.viewBinding.action.text = ResourceUtils.getStringById(R.string.string_backpack_invalid_new)
                        } else {
                            holder.viewBinding.action.background =
                                ResourceUtils.getDrawableById(R.drawable.corner_845fff_bc5fff_r0)
                            holder.viewBinding.action.text = ResourceUtils.getStringById(R.string.string_backpack_use)
                        }
                    }

                    else -> {
                        // Same in-use rule for chat bubbles, read from the bubble's own extras.
                        if ((item.ticket as ChatBubbleTicket).getExtras().isIsUsing()) {
                            holder.viewBinding.action.background = ResourceUtils.getDrawableById(R.drawable.corner_80444444_r0)
                            holder.viewBinding.action.text = ResourceUtils.getStringById(R.string.string_backpack_invalid_new)
                        } else {
                            holder.viewBinding.action.background =
                                ResourceUtils.getDrawableById(R.drawable.corner_845fff_bc5fff_r0)
                            holder.viewBinding.action.text = ResourceUtils.getStringById(R.string.string_backpack_use)
                        }
                    }
                }
            } else if (holder is PcCouponViewHolder) {
                holder.viewBinding.action.background = ResourceUtils.getDrawableById(R.drawable.corner_845fff_bc5fff_r25)
                // Usable PC coupons get the rounded gradient action and the usable card
                // background, replacing nothing set earlier in this list.
                holder.viewBinding.topLayout.background = ResourceUtils.getDrawableById(R.drawable.bg_backpack_item_pc_coupon_usable)
            } else if (holder is GiftCouponViewHolder) {
                holder.viewBinding.icon.alpha = 1f
                holder.viewBinding.action.visibility = View.GONE
            }
        }

        // Every row, section titles included, reports taps on the whole item view.
        setThrottledClickListener(holder.itemView) { onItemListener.onItemClick(item) }
    }

    /**
     * Types 0, 1, 2 and 4 map to their layouts; any other value falls back to the frame and bubble
     * layout, so its ticket must still be a FrameTicket or ChatBubbleTicket for binding to
     * succeed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.getContext())
        // 0: title, 1: frame or bubble, 2: pc coupon, 4: gift
        return when (viewType) {
            0 -> TitleViewHolder(ItemBackpackTitleBinding.inflate(inflater, parent, false))
            2 -> PcCouponViewHolder(
                ItemBackpackPcCouponBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            1 -> FrameViewHolder(
                ItemBackpackFrameAndBubbleBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            4 -> GiftCouponViewHolder(
                ItemBackpackGiftBinding.inflate(
                    inflater,
                    parent, false
                )
            )

            else -> FrameViewHolder(ItemBackpackFrameAndBubbleBinding.inflate(inflater, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The wrapper decides the layout directly, so items built with a given itemType must carry the
     * ticket subtype that onBindViewHolder casts to for that holder.
     */
    override fun getItemViewType(position: Int): Int {
        return items.get(position).itemType
    }

    /**
     * Callbacks receive the wrapper rather than a position, so they stay valid even if the list is
     * replaced afterwards.
     */
    internal interface OnItemListener {
        fun onItemClick(item: ItemTicketWrapper)

        fun onInfoClick(item: ItemTicketWrapper)

        fun onActionClick(item: ItemTicketWrapper)
    }

    /**
     * Each holder only keeps its binding; all content and styling are applied in onBindViewHolder.
     */
    internal class TitleViewHolder(val viewBinding: ItemBackpackTitleBinding) : RecyclerView.ViewHolder(viewBinding.root)

    internal class PcCouponViewHolder(val viewBinding: ItemBackpackPcCouponBinding) : RecyclerView.ViewHolder(viewBinding.root)

    internal class FrameViewHolder(val viewBinding: ItemBackpackFrameAndBubbleBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    internal class GiftCouponViewHolder(val viewBinding: ItemBackpackGiftBinding) : RecyclerView.ViewHolder(viewBinding.root)
}
