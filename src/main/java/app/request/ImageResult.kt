package app.request

import android.graphics.drawable.Drawable
import coil.decode.DataSource
import coil.memory.MemoryCache

/**
 * The result for a request.
 */
sealed class ImageResult {

    /** The result's [Drawable]. */
    abstract val drawable: Drawable?

    /** The [ImageRequest] that produced this result. */
    abstract val request: ImageRequest

    /** Metadata about the request result. */
    data class Metadata(
            /** The key in the memory cache, or null. */
            val memoryCacheKey: MemoryCache.Key?,

            val isSampled: Boolean,

            /** 最初从何处检索到图像数据。 */
            val dataSource: DataSource,

            val isPlaceholderMemoryCacheKeyPresent: Boolean
    )
}
