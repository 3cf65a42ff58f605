/*
 * Keeps an in-memory copy of the user's backpack tickets and publishes it through LiveData.
 * fetchBackpackList sends a Retrofit request, and BackpackCallback hands the body to
 * applyResponse, which runs publishTickets on TaskScheduler. publishTickets merges the response
 * into latestTickets, splits the result by ticket subclass, and posts the lists, a by-type map and
 * the frame and bubble in use. enableTicket and disableTicket re-fetch one type after any
 * response. The gift and coupon lookups read the last delivered LiveData values, and findGiftById
 * sees only what refreshOwnedGifts last copied into ownedGifts.
 */
package backpack

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import app.config.SessionManager
import app.util.Resource
import app.util.ApiClient2
import app.util.ResponseUtils
import app.util.TaskScheduler
import com.renmeto.videochat.app.data.backpack.BackpackConstant
import com.renmeto.videochat.app.data.backpack.BackpackRequest
import com.renmeto.videochat.app.data.backpack.BackpackResponse
import com.renmeto.videochat.app.data.backpack.BaseTicket
import com.renmeto.videochat.app.data.backpack.ChatBubbleTicket
import com.renmeto.videochat.app.data.backpack.FrameTicket
import com.renmeto.videochat.app.data.backpack.GiftTicket
import com.renmeto.videochat.app.data.backpack.PcCouponTicket
import com.renmeto.videochat.app.data.request.BackpackPrivilegeRequest
import com.renmeto.videochat.app.data.response.BaseResponse
import com.renmeto.videochat.app.data.response.HttpResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * @description 背包物品数据管理
 */
object BackpackManager {

    /**
     * Loading is posted only by enableTicket and disableTicket, not by fetchBackpackList. Success
     * follows every backpack response that reaches onResponse, even one ResponseUtils rejects, and
     * Error follows transport failures.
     */
    val loadState = MutableLiveData<Resource<Any?>>()

    // 底层存储数据, 针对下层数据请求修改
    val allTickets = MutableLiveData<List<BaseTicket>>()

    // 每次更新 map数据, 先查询数据再修改
    val ticketsByType = MutableLiveData<ArrayMap<Int, List<BaseTicket>>>()
    // 对使用的数据进行单独封装
    val frameTickets = MutableLiveData<List<BaseTicket>>()
    val chatBubbleTickets = MutableLiveData<List<BaseTicket>>()
    // 优惠券
    val pcCouponTickets = MutableLiveData<List<BaseTicket>>()
    private val backupTickets = MutableLiveData<List<BaseTicket>>()
    /**
     * This is the base for merges. It is a plain field set inside the synchronized publishTickets,
     * so the next merge reads it at once, unlike the LiveData values, which are posted.
     */
    private var latestTickets: List<BaseTicket>? = null
    // 礼物券
    val giftTickets = MutableLiveData<List<BaseTicket>>()

    // 当前使用中的物品单独做 LiveData 存储
    val frameTicketLiveData = MutableLiveData<FrameTicket?>()
    val chatBubbleLiveData = MutableLiveData<ChatBubbleTicket?>()

    // 数据内存缓存
    var ownedGifts: MutableList<GiftTicket> = mutableListOf()
        private set

    // 上次查找到的最早过期的有效优惠券
    var selectedPcCoupon: PcCouponTicket? = null
        private set

    // 空数据直接忽略
    private fun applyResponse(type: Int, result: BackpackResponse?) {
        // A missing body or ticket list leaves every published value as it was.
        if (result == null || result.ticketList == null) {
            return
        }

        // publishTickets is @Synchronized, so overlapping responses merge one at a time, and each
        // one builds on the latestTickets written by the one before.
        TaskScheduler.execute { publishTickets(result, type) }
    }

    @Synchronized
    private fun publishTickets(result: BackpackResponse, type: Int) {
        val responseTicketList = result.ticketList
        val tmpList = ArrayList<BaseTicket>()
        val tmpMap = ArrayMap<Int, List<BaseTicket>>()
        val frameTicketList = ArrayList<BaseTicket>()
        val chatBubbleTicketList = ArrayList<BaseTicket>()
        val pcCouponTicketList = ArrayList<BaseTicket>()
        val giftTicketList = ArrayList<BaseTicket>()

        // 每次请求一个 type 进行融合, 所以首先获取之前已存在的其他 type 数据融合进来
        if (type != BackpackConstant.TYPE_ALL) {
            val oldList = latestTickets
            if (oldList != null && oldList.isNotEmpty()) {
                // 获取之前的不需要更新的数据
                var nonRemoveTickets = oldList
                // Only the requested subclass is dropped. For example, old [frameA, bubbleB,
                // couponC] with a PC_COUPON response [couponD] gives [frameA, bubbleB, couponD].
                // For any other non-ALL type the old list is kept whole and the response is
                // appended.
                if (type == BackpackConstant.TYPE_PC_COUPON) {
                    nonRemoveTickets = oldList.filter { it !is PcCouponTicket }
                } else if (type == BackpackConstant.TYPE_GIFT_COUPON) {
                    nonRemoveTickets = oldList.filter { it !is GiftTicket }
                } else if (type == BackpackConstant.TYPE_USER_FRAME) {
                    nonRemoveTickets = oldList.filter { it !is FrameTicket }
                } else if (type == BackpackConstant.TYPE_CHAT_BUBBLE) {
                    nonRemoveTickets = oldList.filter { it !is ChatBubbleTicket }
                }
                tmpList.addAll(nonRemoveTickets)
            }
        }

        // 融合数据
        tmpList.addAll(responseTicketList)
        // A ticket of any other subclass stays in allTickets and the TYPE_ALL map entry but goes
        // into no per-type list.
        for (ticket in tmpList) {
            if (ticket is FrameTicket) {
                frameTicketList.add(ticket)
            } else if (ticket is ChatBubbleTicket) {
                chatBubbleTicketList.add(ticket)
            } else if (ticket is GiftTicket) {
                giftTicketList.add(ticket)
            } else if (ticket is PcCouponTicket) {
                pcCouponTicketList.add(ticket)
            }
        }

        // singleOrNull yields null when no frame is in use and also when more than one is, so in
        // both cases no current frame is posted.
        val currentFrame = tmpList.filter { it is FrameTicket && it.extras.isIsUsing }.singleOrNull()
        val currentChatBubble =
            tmpList.filter { it is ChatBubbleTicket && it.extras.isIsUsing }.singleOrNull()

        //save data
        frameTicketLiveData.postValue(currentFrame as? FrameTicket)
        chatBubbleLiveData.postValue(currentChatBubble as? ChatBubbleTicket)

        // This is assigned before the posts, so a merge that starts right after sees this list
        // even if observers have not yet received it.
        latestTickets = tmpList
        allTickets.postValue(tmpList)
        frameTickets.postValue(frameTicketList)
        chatBubbleTickets.postValue(chatBubbleTicketList)
        giftTickets.postValue(giftTicketList)
        pcCouponTickets.postValue(pcCouponTicketList)

        // A new map is built on each call, so observers never see a map being changed in place.
        tmpMap[BackpackConstant.TYPE_ALL] = tmpList
        tmpMap[BackpackConstant.TYPE_USER_FRAME] = frameTicketList
        tmpMap[BackpackConstant.TYPE_CHAT_BUBBLE] = chatBubbleTicketList
        tmpMap[BackpackConstant.TYPE_GIFT_COUPON] = giftTicketList
        tmpMap[BackpackConstant.TYPE_PC_COUPON] = pcCouponTicketList
        ticketsByType.postValue(tmpMap)
    }

    /**
     * 禁用背包中的物品
     */
    fun disableTicket(type: Int, id: Long) {
        // type is not sent to the server. It only selects which type DisableCallback fetches
        // again.
        loadState.postValue(Resource.Loading())

        val request = BackpackPrivilegeRequest()
        request.token = SessionManager.getInstance().storedToken
        request.ticketId = id

        val api = ApiClient2.getApiService()
        val call = api.disableBackpackPrivilege(request)

        // Any HTTP response, success or not, leads to a re-fetch of ticketType. Only a transport
        // failure posts Error.
        call.enqueue(DisableCallback(type))
    }

    /**
     * 启用背包中的物品
     */
    fun enableTicket(type: Int, id: Long) {
        loadState.postValue(Resource.Loading())

        val request = BackpackPrivilegeRequest()
        request.token = SessionManager.getInstance().storedToken
        request.ticketId = id

        val api = ApiClient2.getApiService()
        val call = api.enableBackpackPrivilege(request)

        call.enqueue(EnableCallback(type))
    }

    /**
     * 查找用户已有的礼物券
     */
    fun findGiftById(giftId: Int): GiftTicket? {
        if (ownedGifts.isEmpty()) return null
        // This searches the cache filled by refreshOwnedGifts, not giftTickets, and returns the
        // first ticket with a matching giftId.
        return ownedGifts.firstOrNull { it.extras.giftId == giftId }
    }

    /**
     * 是否为支持的物品类型
     */
    fun isValidTicketType(type: String): Boolean {
        // A non-numeric string, such as an empty one, returns false before any type is checked.
        val ticketType = type.toIntOrNull() ?: return false
        return when (ticketType) {
            BackpackConstant.TYPE_ALL -> true
            BackpackConstant.TYPE_PC_COUPON -> true
            BackpackConstant.TYPE_GIFT_COUPON -> true
            BackpackConstant.TYPE_USER_FRAME -> true
            BackpackConstant.TYPE_CHAT_BUBBLE -> true
            else -> false
        }
    }

    /**
     * This accepts exactly the same types as isValidTicketType.
     */
    fun isRewardType(type: String): Boolean = isValidTicketType(type)

    /** A reward of this ticket type arrived: the backpack of that type is fetched again. */
    fun notifyReward(type: Int) = fetchBackpackList(type)

    fun getFrameTicket(): MutableLiveData<FrameTicket?> = frameTicketLiveData

    fun getBubbleTicket(): MutableLiveData<ChatBubbleTicket?> = chatBubbleLiveData

    /**
     * 重新刷新[ownedGifts]
     */
    fun refreshOwnedGifts(): MutableList<GiftTicket> {
        // This reads the last delivered value. A postValue from publishTickets that the main
        // thread has not yet run is not seen.
        val giftTickets = giftTickets.value
        if (giftTickets == null || giftTickets.isEmpty()) {
            ownedGifts.clear()
            return ownedGifts
        }

        val tmpIds = ArrayList<Int>()
        val tmpFilterGiftTickets = ArrayList<BaseTicket>()
        for (g in giftTickets) {
            // publishTickets fills giftTickets only with GiftTicket instances, so this cast holds
            // for lists it posted.
            val giftTicket = g as GiftTicket
            /**
             * 1.ticket有效但giftId重复的加入过滤
             * 2.有效的礼物券
             */
            val hasRecorded = tmpIds.contains(giftTicket.extras.giftId)
            // An id is recorded only for a valid ticket, so an invalid duplicate does not block a
            // later valid one. For example, giftIds 5 (valid), 5 (valid), 7 (invalid), 7 (valid)
            // keep the first 5 and the valid 7.
            if (giftTicket.isValid && !hasRecorded) {
                tmpIds.add(giftTicket.extras.giftId)
            }
            if (giftTicket.isValid && !hasRecorded) {
                tmpFilterGiftTickets.add(g)
            }
        }
        val validGiftTickets = ArrayList<GiftTicket>(tmpFilterGiftTickets.size)
        for (t in tmpFilterGiftTickets) {
            validGiftTickets.add(t as GiftTicket)
        }
        if (validGiftTickets.isEmpty()) {
            ownedGifts.clear()
            return ownedGifts
        }

        // The same list instance is cleared and refilled. Callers holding the returned list see
        // later refreshes and clearOwnedGifts.
        ownedGifts.clear()
        ownedGifts.addAll(validGiftTickets)
        return ownedGifts
    }

    /**
     * 查找最早过期的有效优惠券
     */
    fun getEarliestPcCoupon(): PcCouponTicket? {
        val pcCoupons = pcCouponTickets.value
        if (pcCoupons == null || pcCoupons.isEmpty()) return null

        /**
         * 1.过滤非有效优惠券
         * 2.排序规则: 按过期时间升序 expireAt小的排前面
         */
        val validPcCoupons = pcCoupons.filter { it.isValid }.sortedWith(ExpireTimeComparator())
        if (validPcCoupons.isEmpty()) return null

        // selectedPcCoupon is replaced only when a valid coupon exists. An empty result leaves the
        // previous value in place.
        selectedPcCoupon = validPcCoupons.get(0) as PcCouponTicket
        return selectedPcCoupon
    }

    fun getPcCouponTicket(): PcCouponTicket? = getEarliestPcCoupon()

    fun getUsablePcCoupon(): PcCouponTicket? = getEarliestPcCoupon()

    /**
     * 查找最新加入背包的有效优惠券
     */
    fun getNewestPcCoupon(): PcCouponTicket? {
        val pcCoupons = pcCouponTickets.value
        if (pcCoupons == null || pcCoupons.isEmpty()) return null

        /**
         * 1.过滤非有效优惠券
         * 2.排序规则: 按加入背包时间升序 createdAt大的排后面, 取最后一个
         */
        val validPcCoupons = pcCoupons.filter { it.isValid }.sortedWith(CreatedTimeComparator())
        if (validPcCoupons.isEmpty()) return null

        // After the ascending sort, the last element has the largest createdAt. Among equal
        // values, the stable sort makes it the last of them in list order.
        return validPcCoupons.get(validPcCoupons.size - 1) as PcCouponTicket
    }

    /**
     * 列表根据 [expireAt] 升序排列, expireAt 值越小的排前面
     */
    class ExpireTimeComparator : Comparator<BaseTicket> {
        override fun compare(o1: BaseTicket, o2: BaseTicket): Int {
            // 升序
            return compareValues(o1.expireAt, o2.expireAt)
        }
    }

    /**
     * 列表根据 [createdAt] 升序排列, createdAt 值越小越排前面
     */
    class CreatedTimeComparator : Comparator<BaseTicket> {
        override fun compare(o1: BaseTicket, o2: BaseTicket): Int {
            // 升序
            return compareValues(o1.createdAt, o2.createdAt)
        }
    }

    /**
     * Unlike enableTicket and disableTicket, this posts no Loading, so observers see only the
     * Success or Error that the callback posts.
     */
    fun fetchBackpackList(type: Int) {
        val backpackRequest = BackpackRequest()
        backpackRequest.ticketType = type
        backpackRequest.token = SessionManager.getInstance().storedToken

        val api = ApiClient2.getApiService()
        val call = api.getBackpackList(backpackRequest)

        call.enqueue(BackpackCallback(type))
    }

    fun clearOwnedGifts() {
        ownedGifts.clear()
    }

    class BackpackCallback constructor(private val type: Int) :
        Callback<HttpResponse<BackpackResponse>> {

        override fun onResponse(
            call: Call<HttpResponse<BackpackResponse>>,
            response: Response<HttpResponse<BackpackResponse>>
        ) {
            // The body is unwrapped with !!, so a success response without a body throws here,
            // before Success is posted.
            if (ResponseUtils.isSuccess(response)) {
                val bean = response.body()!!.data
                applyResponse(type, bean)
            }

            // This is posted on the calling thread while publishTickets still runs on
            // TaskScheduler, so Success can reach observers before the new ticket lists do.
            loadState.postValue(Resource.Success(null))
        }

        override fun onFailure(call: Call<HttpResponse<BackpackResponse>>, t: Throwable) {
            loadState.postValue(Resource.Error(t))
        }
    }

    class DisableCallback constructor(private val ticketType: Int) :
        Callback<HttpResponse<BaseResponse>> {

        override fun onFailure(call: Call<HttpResponse<BaseResponse>>, t: Throwable) {
            loadState.postValue(Resource.Error(t))
        }

        override fun onResponse(
            call: Call<HttpResponse<BaseResponse>>,
            response: Response<HttpResponse<BaseResponse>>
        ) {
            // The re-fetch starts whatever the response status. loadState then stays at Loading
            // until the fetch's callback posts Success or Error.
            fetchBackpackList(ticketType)
        }
    }

    class EnableCallback constructor(private val ticketType: Int) :
        Callback<HttpResponse<BaseResponse>> {

        override fun onFailure(call: Call<HttpResponse<BaseResponse>>, t: Throwable) {
            loadState.postValue(Resource.Error(t))
        }

        override fun onResponse(
            call: Call<HttpResponse<BaseResponse>>,
            response: Response<HttpResponse<BaseResponse>>
        ) {
            // As with disabling, the re-fetch updates frameTicketLiveData and chatBubbleLiveData
            // from the server's isIsUsing flags rather than changing them locally.
            fetchBackpackList(ticketType)
        }
    }

}
