package event

/** The current user's follow counts, posted on EventBus each time they are fetched. */
class FollowCountEvent(val myFollowCount: Int, val followMeCount: Int)
