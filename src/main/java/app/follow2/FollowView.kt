package app.follow2

import com.renmeto.videochat.app.data.sayhi.RespListCheckPCGStatus

/** The follow list screen that FollowListPresenter fills. */
interface FollowView {
    /** Every row to show, not only the newest page. */
    fun showStatuses(data: List<RespListCheckPCGStatus>)

    fun showEmpty(isRefresh: Boolean)
}
