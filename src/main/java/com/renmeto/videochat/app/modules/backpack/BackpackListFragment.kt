/*
 * Shows one page of the backpack as a two-column grid of tickets grouped under count headers. It
 * reads a category and an invalid flag from its arguments, observes the matching LiveData from
 * BackpackManager, filters tickets by validity, and groups them by type into header rows and item
 * rows. The resulting flat list goes to BackpackListAdapter. The adapter's callbacks send item
 * taps to detail dialogs, action taps to enabling or disabling tickets, and info taps to a coupon
 * tip dialog.
 */
package com.renmeto.videochat.app.modules.backpack

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.util.Resource
import app.util.Navigator
import app.util.PopupSuppressor
import app.util.ResourceUtils
import app.util.StatisticUtils
import util.ToastUtils
import backpack.BackpackManager
import backpack.ItemTicketWrapper
import com.renmeto.videochat.app.data.backpack.ChatBubbleTicket
import com.renmeto.videochat.app.data.backpack.FrameTicket
import com.renmeto.videochat.app.data.backpack.GiftTicket
import com.renmeto.videochat.app.data.backpack.PcCouponTicket
import com.renmeto.videochat.app.mvp.common.BaseFragment
import com.renmeto.videochat.app.widget.dialog.BaseCommonDialog
import com.renmeto.videochat.databinding.FragmentBackpackListBinding
import com.renmeto.videochat.lite.R

class BackpackListFragment : BaseFragment() {

    private lateinit var viewBinding: FragmentBackpackListBinding
    /**
     * Category selector from the arguments; observeTickets maps 0, 1, 3, 5 and 6 to their own
     * LiveData sources and any other value to all tickets.
     */
    private var type: Int = 0
    /**
     * When true the page lists only invalid tickets, ignores the use action and passes the flag on
     * to detail dialogs; when false it lists only valid tickets.
     */
    private var invalidMode: Boolean = false
    private var adapter: BackpackListAdapter? = null


    companion object Factory {

        /**
         * The values are stored under the same keys that onViewCreated reads back, so they stay
         * available when the framework recreates the fragment.
         */
        fun newInstance(type: Int, isInvalid: Boolean): BackpackListFragment {
            val fragment = BackpackListFragment()
            val args = Bundle()
            args.putInt("type", type)
            args.putBoolean("is_invalid", isInvalid)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Opens a detail dialog for ticket types 5, 6 and 3, casting the ticket to the matching class.
     * Header rows carry a null ticket, and other types such as 1 do nothing here.
     */
    private fun showTicketDetail(item: ItemTicketWrapper) {
        item.ticket?.let {
            when (it.type) {
                5 -> {
                    //Frame
                    AvatarFrameDetailDialog.newInstance(it as FrameTicket, invalidMode).showDialog(childFragmentManager)
                }
                6 -> {
                    //ChatBubble
                    ChatBubbleDetailDialog.newInstance(it as ChatBubbleTicket, invalidMode).showDialog(childFragmentManager)
                }
                3 -> {
                    //Gift
                    GiftCouponDetailDialog.newInstance(it as GiftTicket, invalidMode).showDialog(childFragmentManager)
                }
            }
        }

    }

    /**
     * Only type 1 tickets show a tip. The title is the formatted coupon string filled with the
     * ticket's minutesLen, and the confirm handler is empty.
     */
    private fun showPcCouponTips(item: ItemTicketWrapper) {
        item.ticket?.let {
            when (it.type) {
                1 -> {
                    it as PcCouponTicket
                    BaseCommonDialog.Builder()
                            .setTitle(ResourceUtils.getFormattedString(R.string.string_pccoupon_tips, it.extras.minutesLen))
                            .confirmButton(ResourceUtils.getStringById(R.string.string_ok)) {}
                            .build()
                            .showDialog(childFragmentManager)
                }
            }
        }
    }

    private fun onUseClick(item: ItemTicketWrapper) {
        // Invalid pages ignore the action entirely, so a ticket listed there can never be enabled
        // or disabled from this page.
        if (invalidMode) return
        item.ticket?.let {
            when (it.type) {
                1 -> {
                    // When popups are suppressed, the user gets a toast instead of being sent to
                    // main tab 1.
                    if (PopupSuppressor.isSuppressed()) {
                        ToastUtils.showToast(R.string.pc_other_features_limit_toast)
                        return
                    }
                    Navigator.openMainTab(requireActivity(), 1)
                }
                5 -> {
                    //Frame
                    it as FrameTicket
                    // Acts as a toggle: a frame in use is disabled, otherwise it is enabled. A
                    // usage event with its task and prop ids is reported only when enabling.
                    if (it.extras.isIsUsing) {
                        BackpackManager.disableTicket(5, it.id)
                    } else {
                        BackpackManager.enableTicket(5, it.id)
                        StatisticUtils.create("AVATAR_USED")
                                .putParam("task_id", it.sendTaskId.toString())
                                .putParam("prop_id", it.id.toString())
                                .reportAll()
                    }
                }
                6 -> {
                    //ChatBubble
                    it as ChatBubbleTicket
                    // Same toggle as for frames, reporting CHAT_BUBBLE_USED only on the enabling
                    // branch.
                    if (it.extras.isIsUsing) {

                        BackpackManager.disableTicket(6, it.id)
                    } else {
                        BackpackManager.enableTicket(6, it.id)
                        StatisticUtils.create("CHAT_BUBBLE_USED")
                                .putParam("task_id", it.sendTaskId.toString())
                                .putParam("prop_id", it.id.toString())
                                .reportAll()
                    }
                }
            }
        }
    }

    private fun showEmptyView() {
        viewBinding.llEmpty.visibility = View.VISIBLE
    }

    private fun hideEmptyView() {
        viewBinding.llEmpty.visibility = View.GONE
    }


    private fun setupRecyclerView() {
        // Two spans per row: full-width item types take both spans and the others take one, so two
        // tickets of item type 1 or 4 sit side by side.
        val lm = GridLayoutManager(requireContext(), 2)
        lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // While the adapter is still null, or getItem returns null, the span falls back to
                // one.
                return adapter?.getItem(position)?.let {
                    // item types 0, 2 and 3 take the full row
                    when (it.itemType) {
                        0,
                        2,
                        3 -> 2
                        else -> 1
                    }
                } ?: 1
            }
        }
        viewBinding.rvBackpack.layoutManager = lm
        // The adapter captures invalidMode when it is constructed, so the flag must already have
        // been read from the arguments.
        adapter = BackpackListAdapter(invalidMode, object : BackpackListAdapter.OnItemListener {
            override fun onItemClick(itemData: ItemTicketWrapper) {
                showTicketDetail(itemData)
            }

            override fun onActionClick(itemData: ItemTicketWrapper) {
                onUseClick(itemData)
            }

            override fun onInfoClick(itemData: ItemTicketWrapper) {
                showPcCouponTips(itemData)
            }

        })
        viewBinding.rvBackpack.adapter = adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentBackpackListBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments must be read before setupRecyclerView and observeTickets, because both the
        // adapter and the choice of LiveData depend on these values.
        type = arguments?.getInt("type") ?: 0
        invalidMode = arguments?.getBoolean("is_invalid") ?: false
        setupRecyclerView()
        // Observers are attached before the fetch starts, so the progress dialog can follow the
        // state changes the fetch produces.
        observeTickets()
        loadTickets()
    }

    fun observeTickets() {
        // Loading shows the progress dialog, and both Success and Error dismiss it. No error
        // message is shown here.
        BackpackManager.loadState.observe(viewLifecycleOwner, Observer {
            when (it) {
                is Resource.Loading -> {
                    showProgressDialog()
                }
                is Resource.Success -> {
                    dismissLoading()
                }
                is Resource.Error -> {
                    dismissLoading()
                }
            }
        })
        // Type 0 and any unrecognised value fall back to allTickets.
        val ticketsLiveData = when (type) {
            0 -> BackpackManager.allTickets
            1 -> BackpackManager.pcCouponTickets
            3 -> BackpackManager.giftTickets
            5 -> BackpackManager.frameTickets
            6 -> BackpackManager.chatBubbleTickets
            else -> BackpackManager.allTickets
        }
        // Rebuilds the whole list on every emission. Example: in normal mode, three valid frames,
        // one invalid frame and two valid gift coupons give a frame header (3), three frame rows,
        // a gift header (2) and two gift rows, seven items in all; the invalid frame is dropped.
        ticketsLiveData.observe(viewLifecycleOwner) { tickets ->
            val finalList = ArrayList<ItemTicketWrapper>()
            val frameList = ArrayList<ItemTicketWrapper>()
            val chatBubbleList = ArrayList<ItemTicketWrapper>()
            val pccouponList = ArrayList<ItemTicketWrapper>()
            val giftList = ArrayList<ItemTicketWrapper>()
            // A ticket is kept only when its invalid flag matches invalidMode. Item type 1 is used
            // for frames and bubbles, 4 for gift coupons and 2 for pc coupons, and this type
            // decides the span width.
            for (ticket in tickets) {
                if (ticket.type == 5) {
                    val itemWrapper = ItemTicketWrapper(1, ResourceUtils.getStringById(R.string.string_avatar_frame), ticket)
                    when {
                        invalidMode && ticket.isInvalid -> frameList.add(itemWrapper)
                        !invalidMode && !ticket.isInvalid -> frameList.add(itemWrapper)
                    }
                }
                if (ticket.type == 6) {
                    val itemWrapper = ItemTicketWrapper(1, ResourceUtils.getStringById(R.string.string_backpak_chatbubbles), ticket)
                    when {
                        invalidMode && ticket.isInvalid -> chatBubbleList.add(itemWrapper)
                        !invalidMode && !ticket.isInvalid -> chatBubbleList.add(itemWrapper)
                    }
                }
                if (ticket.type == 3) {
                    val itemWrapper = ItemTicketWrapper(4, ResourceUtils.getStringById(R.string.string_backpak_giftcoupon), ticket)
                    when {
                        invalidMode && ticket.isInvalid -> giftList.add(itemWrapper)
                        !invalidMode && !ticket.isInvalid -> giftList.add(itemWrapper)
                    }
                }
                if (ticket.type == 1) {
                    val itemWrapper = ItemTicketWrapper(2, ResourceUtils.getStringById(R.string.string_pccoupon), ticket)
                    when {
                        invalidMode && ticket.isInvalid -> pccouponList.add(itemWrapper)
                        !invalidMode && !ticket.isInvalid -> pccouponList.add(itemWrapper)
                    }
                }
            }
            // Sections always appear in the order frames, chat bubbles, gifts, pc coupons,
            // whatever the source order. A section with no kept tickets gets no header.
            if (frameList.isNotEmpty()) {
                // Header rows use item type 0, so they span the full row. They carry a null ticket
                // and show the count both in the title and as a separate field.
                finalList.add(ItemTicketWrapper(0,
                        ResourceUtils.getStringById(R.string.string_avatar_frame) + " (${frameList.size})",
                        null,
                        "(${frameList.size})"))
                finalList.addAll(frameList)
            }
            if (chatBubbleList.isNotEmpty()) {
                finalList.add(ItemTicketWrapper(0,
                        ResourceUtils.getStringById(R.string.string_backpak_chatbubbles) + " (${chatBubbleList.size})",
                        null,
                        "(${chatBubbleList.size})"))
                finalList.addAll(chatBubbleList)
            }
            if (giftList.isNotEmpty()) {
                finalList.add(ItemTicketWrapper(0,
                        ResourceUtils.getStringById(R.string.string_backpak_giftcoupon) + " (${giftList.size})",
                        null,
                        "(${giftList.size})"))
                finalList.addAll(giftList)
            }

            if (pccouponList.isNotEmpty()) {
                finalList.add(ItemTicketWrapper(0,
                        ResourceUtils.getStringById(R.string.string_pccoupon) + " (${pccouponList.size})",
                        null,
                        "(${pccouponList.size})"))
                finalList.addAll(pccouponList)
            }
            // The empty view follows the filtered list, so a page whose tickets were all filtered
            // out still shows it.
            if (finalList.isEmpty()) {
                showEmptyView()
            } else {
                hideEmptyView()
            }
            adapter?.setItems(finalList)
        }
    }

    private fun loadTickets() {
        // Always fetches with 0, whatever the page type; each page then narrows the result through
        // its own LiveData.
        BackpackManager.fetchBackpackList(0)
    }

}
