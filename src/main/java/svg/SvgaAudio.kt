/*
 * Copies one SVGA audio entry's key, frame range and timing, turning null fields into 0; the
 * override fields start out null.
 */
package svg

import com.opensource.svgaplayer.proto.AudioEntity

class SvgaAudio(audioItem: AudioEntity) {
    private val audioKey = audioItem.audioKey
    val startFrame = audioItem.startFrame ?: 0
    val endFrame = audioItem.endFrame ?: 0
    private val startTime = audioItem.startTime ?: 0
    private val totalTime = audioItem.totalTime ?: 0

    var overrideStart: Int? = null
    var overrideEnd: Int? = null
}
