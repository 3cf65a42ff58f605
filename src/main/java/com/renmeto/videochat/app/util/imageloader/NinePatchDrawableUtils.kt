package com.renmeto.videochat.app.util.imageloader

import android.graphics.Bitmap
import android.graphics.NinePatch
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads a chat-bubble image from a URL as the background of a view. An image that carries a
 * nine-patch chunk stretches as a nine-patch; any other image is set as a plain bitmap.
 */
object NinePatchDrawableUtils {

    @JvmStatic
    fun loadBackground(view: View, url: String?) {
        if (url.isNullOrEmpty()) return
        Glide.with(view).asBitmap().load(url).into(object : CustomViewTarget<View, Bitmap>(view) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val chunk = resource.ninePatchChunk
                view.background = if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
                    NinePatchDrawable(view.resources, resource, chunk, android.graphics.Rect(), null)
                } else {
                    BitmapDrawable(view.resources, resource)
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {}

            override fun onResourceCleared(placeholder: Drawable?) {}
        })
    }
}
