/*
 * Builds the two tab titles from string resources, follows first and followers second; this order
 * must match the fragment list and the tab indices.
 */
package com.renmeto.videochat.app.mvp.follow.act

import com.renmeto.videochat.lite.R
import app.analytics.ColorResUtil

internal object TabTitlesInit : Function0<ArrayList<String>> {
    override fun invoke(): ArrayList<String> {
        return arrayListOf(ColorResUtil.getString(R.string.my_page_follow), ColorResUtil.getString(R.string.my_page_followers))
    }
}
