package app.follow2

import com.renmeto.videochat.app.data.sayhi.RespListCheckPCGStatus

/**
 * The follow / followers list screen: every load hands over all rows to show, or reports that
 * there are none.
 */
interface FollowView {
    fun onFollowListLoaded(data: List<RespListCheckPCGStatus>)
    fun onFollowListEmpty(isRefresh: Boolean)
}
