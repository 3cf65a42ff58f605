/*
 * Binds banner entries to image rows for the banner library, loading each entry's url with Glide
 * into a single ImageView per row. One RequestOptions object is built per adapter and reused for
 * every bind. It caches all versions on disk, center-crops the image and skips the fade animation.
 */
package com.renmeto.videochat.app.widget.dialog.commdialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.setVisibleOrGone
import app.deployment.BannerBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.renmeto.videochat.lite.R
import com.youth.banner.adapter.BannerAdapter

class ImageAdapter(private val images: List<BannerBean>) :
    BannerAdapter<BannerBean, ImageAdapter.BannerViewHolder>(images) {

    /**
     * Built once here and applied to each bind, rather than rebuilt for every row.
     */
    private val requestOptions =
        RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(CenterCrop())
            .dontAnimate()
            .placeholder(0)

    override fun onBindView(holder: BannerViewHolder?, data: BannerBean, position: Int, size: Int) {
        holder?.let {
            // Loading into the same ImageView replaces any earlier Glide request for that view, so
            // a recycled holder does not show a stale image.
            Glide.with(it.imageView)
                .load(data.url)
                .apply(requestOptions)
                .into(it.imageView)
            // The view is made visible on every bind.
            it.imageView.setVisibleOrGone(true)
        }
    }
  
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        // Inflated against the parent for layout params but not attached, because the banner's
        // RecyclerView attaches the holder itself.
        val view =
            LayoutInflater.from(parent?.context).inflate(R.layout.item_banner_image, parent, false)
        return BannerViewHolder(view)
    }

    inner class BannerViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.iv_img)
    }

}
