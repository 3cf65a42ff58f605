/*
 * EventBus message telling listeners whether the lucky-draw entrance should show.
 */
package lottery

data class LotteryConfigChangeEvent(val isShowEntrance: Boolean)
