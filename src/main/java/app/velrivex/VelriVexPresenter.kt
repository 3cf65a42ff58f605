/*
 * Contract for a presenter that loads card lists for a tab after attach, exposing its request and
 * a show-only flag.
 */
package app.velrivex

import android.app.Activity
import com.renmeto.videochat.app.data.velrivex.FetchVelriVexListReq
import app.main.mvp.AppLifecycle

interface VelriVexPresenter : AppLifecycle {
    fun setTabType(tabType: Int)
    val request: FetchVelriVexListReq

    fun attach(
        activity: Activity?,
        view: VelriVexView,
    )

    fun setShowOnly(showOnly: Boolean)
    fun loadCards(refresh: Boolean)
}
