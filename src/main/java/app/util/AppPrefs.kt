/*
 * Top-level helpers that persist prompt and UI state through the PrefsManager singleton, each
 * doing one get or put on a single key. Some keys are built per value: the server date for
 * invites, a URL hash for videos, and a user id for tip times. Timestamps come either from server
 * time via TimeUtils or from the device clock, so each should be compared against the clock its
 * writer used.
 */
package app.util

fun shouldShowHangPush(): Boolean {
    val lastShowTime = PrefsManager.getInstance().getLong("HangPush_ShowTime")
    return TimeUtils.isSameDayAsServer(lastShowTime)
}

fun saveHangPushShowTime() = PrefsManager.getInstance()
    .putLong("HangPush_ShowTime", TimeUtils.getServerMillis())

/**
 * Reads today's count and writes it back plus one under the same dated key. Because the key embeds
 * the formatted server date, a new date reads 0 from the getInt default. For example, 3 invites on
 * an earlier date still give 1 after the first call on a new date.
 */
fun incrementFriendInviteCount() = PrefsManager.getInstance().putInt(
    "RvcFriend_${TimeUtils.formatDate(TimeUtils.getServerMillis())}",
    getFriendInviteCount() + 1
)

fun getFriendInviteCount() =
    PrefsManager.getInstance().getInt("RvcFriend_${TimeUtils.formatDate(TimeUtils.getServerMillis())}", 0)

fun isRateUsLikeMoreThanOne() =
    PrefsManager.getInstance().getInt("RateUs_LIKE_COUNT") > 1

fun getRateUsLikeCount() = PrefsManager.getInstance().getInt("RateUs_LIKE_COUNT")

fun setRateUsLikeCount(count: Int) =
    PrefsManager.getInstance().putInt("RateUs_LIKE_COUNT", count)

fun getRateUsTime() = PrefsManager.getInstance().getLong("RateUsTime_new")

fun saveRateUsTime() = PrefsManager.getInstance().putLong("RateUsTime_new", System.currentTimeMillis())

/**
 * With no stored time this defaults to now, so a window that was never saved counts as current
 * time.
 */
fun getRateUsSevenDaysTime() =
    PrefsManager.getInstance().getLong("RateUs_seven_days_time", System.currentTimeMillis())

fun getRateUsCloseCount() = PrefsManager.getInstance().getInt("RateUs_seven_days_clos_num")

fun setRateUsCloseCount(count: Int) =
    PrefsManager.getInstance().putInt("RateUs_seven_days_clos_num", count)

fun saveRateUsSevenDaysTime() =
    PrefsManager.getInstance().putLong("RateUs_seven_days_time", System.currentTimeMillis())


/**
 * True when the saved time is not within the last week, or when it is and fewer than 3 closes are
 * stored. With a recent time, 2 closes gives true and 3 gives false.
 */
fun shouldShowRateUs() =
    !TimeUtils.isWithinLastWeek(getRateUsSevenDaysTime()) || (TimeUtils.isWithinLastWeek(getRateUsSevenDaysTime()) && getRateUsCloseCount() < 3)

/**
 * The key uses String.hashCode, so URLs with equal hash codes share one read flag.
 */
fun markVideoRead(videoUrl: String) =
    PrefsManager.getInstance().putBoolean("IsReadVideo-${videoUrl.hashCode()}", true)

fun isVideoRead(videoUrl: String): Boolean =
    PrefsManager.getInstance().getBoolean("IsReadVideo-${videoUrl.hashCode()}", false)

fun isFreeMatchTipsDialogShown(): Boolean =
    PrefsManager.getInstance().getBoolean("IsShowFreeMatchTipsDialog", false)

fun markFreeMatchTipsShown() = PrefsManager.getInstance().putBoolean("IsShowFreeMatchTipsDialog", true)

fun markMatchSpecificationShown() = PrefsManager.getInstance().putBoolean("IsShowMatchSpecificationDialog", true)

fun saveUserShowTipsTime(fromUid: Long) =
    PrefsManager.getInstance().putLong("THE_USER_SHOW_TIPS_TIME-${fromUid}", TimeUtils.getServerMillis())

fun saveUserShowTipsTimeInSecond(fromUid: Long) =
    PrefsManager.getInstance().putLong("THE_USER_SHOW_TIPS_TIME_IN_SECOND-${fromUid}", TimeUtils.getServerMillis())

fun getUserShowTipsTime(fromUid: Long) =
    PrefsManager.getInstance().getLong("THE_USER_SHOW_TIPS_TIME-${fromUid}")

fun getUserShowTipsTimeInSecond(fromUid: Long) =
    PrefsManager.getInstance().getLong("THE_USER_SHOW_TIPS_TIME_IN_SECOND-${fromUid}")

fun markFavoriteFunctionUsed() = PrefsManager.getInstance().putBoolean("UseFavoriteFunction", true)

fun isFavoriteFunctionUsed(): Boolean = PrefsManager.getInstance().getBoolean("UseFavoriteFunction", false)
