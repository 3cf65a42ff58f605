package event

/** Posted when the current user has followed ([isFollow]) or unfollowed [targetId]. */
class FollowEvent(val targetId: Long, val isFollow: Boolean)
