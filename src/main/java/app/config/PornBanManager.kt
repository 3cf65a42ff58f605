package app.config

import app.util.TimeUtils
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.ban.PornBanInfo

/**
 * The match ban of the current user, as the IM ban command last reported it. A ban holds until
 * its expiry (server time, seconds); a permanent one (type 4) for good.
 */
class PornBanManager private constructor() {

    private var userId: Long = 0
    var banInfo: PornBanInfo? = null
        private set

    @Synchronized
    fun setCurrentUser(user: OldUser?) {
        val uid = user?.uid ?: 0
        if (uid != userId) {
            banInfo = null
        }
        userId = uid
    }

    @Synchronized
    fun updateBanInfo(info: PornBanInfo?) {
        banInfo = info
    }

    @Synchronized
    fun resetBanInfo() {
        banInfo = null
    }

    /** Forgets the user and its ban (logout). */
    @Synchronized
    fun reset() {
        userId = 0
        banInfo = null
    }

    @Synchronized
    fun isBanned(): Boolean {
        val info = banInfo ?: return false
        return info.banType == PERMANENT_BAN || TimeUtils.getServerUnixSeconds() < info.banExpired
    }

    companion object {
        private const val PERMANENT_BAN = 4
        private val instance = PornBanManager()

        fun getInstance(): PornBanManager = instance
    }
}
