/*
 * Screen callbacks for the card list: deliver a page, report load errors, remove a blocked user,
 * toggle list visibility and mark an inserted slot.
 */
package app.velrivex

import com.renmeto.videochat.app.data.velrivex.FetchVelriVexListResp
import app.main.mvp.MvpView

interface VelriVexView : MvpView<VelriVexPresenter> {
    fun trackEvent(
        event: String,
        param: String,
    )

    fun showCards(
        resp: FetchVelriVexListResp,
        refresh: Boolean,
    )

    fun showLoadError(isRefresh: Boolean)
    fun onUserBlocked(uid: Long)
    fun setListVisible(visible: Boolean)
    fun showInsertedAt(index: Int)
}
