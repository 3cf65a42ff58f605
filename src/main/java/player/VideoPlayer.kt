/*
 * Declares the player contract: set a data source, listener and renderer, attach to or detach from
 * a parent ViewGroup, and resume.
 */
package player

import android.view.ViewGroup
import playback.PlayerDataSource
import playback.PlayerEventListener
import render.VideoRenderer

interface VideoPlayer {

    fun setDataSource(dataSource: PlayerDataSource)

    fun attachView(parent: ViewGroup)

    fun detachView(parent: ViewGroup)

    fun resume()

    fun setPlayerListener(videoPlayerListener: PlayerEventListener)

    fun setRenderer(renderer: VideoRenderer)

}
