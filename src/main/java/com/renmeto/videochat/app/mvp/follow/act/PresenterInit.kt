/*
 * Creates a new FollowPresenter each time it is invoked; the activity uses it as its lazy
 * initializer.
 */
package com.renmeto.videochat.app.mvp.follow.act

import app.follow.FollowPresenter

internal object PresenterInit : Function0<FollowPresenter> {
    override fun invoke(): FollowPresenter {
        return FollowPresenter()
    }
}
