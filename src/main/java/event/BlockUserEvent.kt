package event

/** The current user blocked the user with this uid. */
class BlockUserEvent(val uid: Long) {
    val targetUid: Long
        get() = uid
}
