/*
 * Stores two per-user boolean flags and logs a successful chat unlock. Each accessor reads the
 * stored uid from SessionManager at call time and reads or writes the flag under that uid, so the
 * value follows whichever user is stored then. Both flags read as true until they are first set.
 */
package app.match.dialog

import app.chat.source.SourceType
import app.config.AppInfoManager
import app.config.SessionManager
import app.util.PrefsManager
import app.util.StatisticUtils

object UnlockPrefs {
  fun isFirstUnlockConv(): Boolean {
    val uid = SessionManager.getInstance().storedUid
    return PrefsManager.getInstance().getBooleanForUser(uid, "IS_PIAD_FIRST_UNLOCK_CONV", true)
  }

  fun setFirstUnlockConv(isFirstUnlockConv: Boolean) {
    val uid = SessionManager.getInstance().storedUid
    PrefsManager.getInstance().putBooleanForUser(uid, "IS_PIAD_FIRST_UNLOCK_CONV", isFirstUnlockConv)
  }

  val isFirstShowUnlockConvGift: Boolean
    get() {
      val uid = SessionManager.getInstance().storedUid
      return PrefsManager.getInstance()
          .getBooleanForUser(uid, "IS_PIAD_FIRST_SHOW_UNLOCK_CONV_GIFT", true)
    }

  fun setFirstShowUnlockConvGift(isFirstUnlockConv: Boolean) {
    val uid = SessionManager.getInstance().storedUid
    PrefsManager.getInstance().putBooleanForUser(uid,
        "IS_PIAD_FIRST_SHOW_UNLOCK_CONV_GIFT",
        isFirstUnlockConv)
  }

  /**
   * Logs the peer id, the unlock price configured at the moment of logging, and the source turned
   * into a label by SourceType.labelFor.
   */
  fun logUnlockChatSuccess(peerId: Long, source: Int) {
    StatisticUtils.create("unlock_chat_success")
        .putParam("pcg_uid", peerId.toString())
        .putParam("cost_coins",
            AppInfoManager.getInstance().unlockConversationPrice.toString())
        .putParam("type", SourceType.labelFor(source))
        .reportAll()
  }
}
