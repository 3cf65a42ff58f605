/*
 * Supplies the activity's lazy fragment list: each call creates two new fragments, the first for
 * follows and the second for followers.
 */
package com.renmeto.videochat.app.mvp.follow.act

import com.renmeto.videochat.app.mvp.follow.frg.FollowEachFragment

internal object FollowFragmentsInit : Function0<List<FollowEachFragment>> {
    override fun invoke(): List<FollowEachFragment> {
        return listOf(FollowEachFragment(), FollowEachFragment())
    }
}
