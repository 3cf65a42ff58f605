/*
 * Callbacks through which MatchAvatarLoader delivers online counts and finished avatar sets.
 */
package app.match

import android.graphics.Bitmap
import com.renmeto.videochat.app.data.response.MatchOnLineNumResponse

/**
 * 头像加载完成监听
 */
interface MatchListener {
    fun onOnlineNumUpdated(onlineNum: MatchOnLineNumResponse?)

    fun onAvatarsReady(avatars: List<Bitmap>)
}
