package backpack

import com.renmeto.videochat.app.data.backpack.BaseTicket

/**
 *
 * @param itemType 条目类型
 * @param sizeStr 卡片大小
 */
data class ItemTicketWrapper(
    val itemType: Int,
    val titleName: String? = null,
    val ticket: BaseTicket? = BaseTicket(),
    val sizeStr: String = ""
) {
    /**
     * Empty companion object lets extension functions be declared on this type.
     */
    companion object
}
