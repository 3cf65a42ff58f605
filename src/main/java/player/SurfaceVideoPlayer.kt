/*
 * Extends VideoPlayer so callers can hand it an Android Surface.
 */
package player

import android.view.Surface

interface SurfaceVideoPlayer: VideoPlayer {

    fun setSurface(surface: Surface)

}
