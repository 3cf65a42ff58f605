/*
 * Callbacks through which the swipe presenter sends cards, fetch and report results, avatar,
 * free-trial tip, VIP status and blocked users to the screen.
 */
package app.swipe

import com.renmeto.videochat.app.data.user.CardUserInfo

interface SwipeView {
  fun showAvatar(avatar: String)
  fun onCardsLoaded(cards: List<CardUserInfo>)
  fun dismissProgress()

  //卡不够时触发
  fun onNoCards()
  fun onEmptyCards()
  fun onFetchFailed()
  fun onReportDone()
  fun onUserBlocked(uid: Long)

  /**
   * 显示简单的提示语
   */
  fun showNoMoreTip()

  /**
   * 显示新人免费试用提示信息
   */
  fun showFreeTrailTip(hasFreeTrail: Boolean, hasNumber: Int? = 0)

  /**
   * 设置VIP状态
   */
  fun setVipStatus(isVip: Boolean)
}
