/*
 * Holds fixed lookup tables, each indexed by an enum constant's ordinal and giving a small branch
 * number, so a `when` can choose its case with one array read; all tables are filled once in init
 * when the object is first used.
 */
package enumswitch

import grouping.GroupPosition
import sending.SendStatus

/**
 * Ordinal-to-branch tables used by `when` expressions over [SendStatus] and [GroupPosition].
 */
object EnumSwitchMaps {
    @JvmField
    val sendStatusSwitchMap = IntArray(SendStatus.values().size)

    @JvmField
    val sendStatusSwitchMapAlt: IntArray

    @JvmField
    val groupPositionSwitchMap: IntArray

    init {
        val pending = SendStatus.PENDING
        // Any constant not listed keeps the array default 0.
        sendStatusSwitchMap[pending.ordinal] = 1
        val failed = SendStatus.FAILED
        sendStatusSwitchMap[failed.ordinal] = 2
        val sent = SendStatus.SENT
        sendStatusSwitchMap[sent.ordinal] = 3

        // Same statuses as the first table, but SENT and FAILED swap numbers: FAILED is 3 here and
        // 2 there.
        sendStatusSwitchMapAlt = IntArray(SendStatus.values().size)
        sendStatusSwitchMapAlt[pending.ordinal] = 1
        sendStatusSwitchMapAlt[sent.ordinal] = 2
        sendStatusSwitchMapAlt[failed.ordinal] = 3

        groupPositionSwitchMap = IntArray(GroupPosition.values().size)
        groupPositionSwitchMap[GroupPosition.STANDALONE.ordinal] = 1
        groupPositionSwitchMap[GroupPosition.GROUP_TOP.ordinal] = 2
        groupPositionSwitchMap[GroupPosition.GROUP_MIDDLE.ordinal] = 3
        groupPositionSwitchMap[GroupPosition.GROUP_BOTTOM.ordinal] = 4
    }
}
