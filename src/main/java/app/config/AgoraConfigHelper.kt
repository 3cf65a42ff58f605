package app.config

import com.renmeto.videochat.app.data.response.CameraConfig
import io.agora.rtc2.video.VideoEncoderConfiguration

/**
 * The engine's device score (sent with the app-info request) and the camera settings the server
 * returns for random video calls. Until the server has answered, the encoder uses 640x360 at 15 fps.
 */
object AgoraConfigHelper {

    var deviceScore: Int = 0

    private var rvcConfig: CameraConfig? = null

    fun setRvcConfig(config: CameraConfig?) {
        rvcConfig = config
    }

    fun getVideoDimensions(): VideoEncoderConfiguration.VideoDimensions {
        val resolution = rvcConfig?.resolution ?: return VideoEncoderConfiguration.VideoDimensions(640, 360)
        return VideoEncoderConfiguration.VideoDimensions(resolution.w, resolution.h)
    }

    fun getCodeRate(): Int = rvcConfig?.codeRate ?: 15
}
