package app.request

import android.graphics.drawable.Drawable

/**
 * 创建一个新的[SuccessResult]实例。
 */
data class SuccessResult(
        override val drawable: Drawable,
        override val request: ImageRequest, // 已经加载成功的request
        val metadata: Metadata
) : ImageResult()
