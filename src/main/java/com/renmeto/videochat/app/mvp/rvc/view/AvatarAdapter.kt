/*
 * Shows a short list of avatar URLs as a long strip that repeats them, with each avatar after the
 * first pulled left so they overlap. Only positions inside the window that starts at offset and
 * spans visibleCount items are opaque; all others bind fully transparent. A partial bind with a
 * payload changes only the alpha, so fades can run without reloading images. The sizing and window
 * fields start at zero and the URL list starts empty, so getItemCount is 0 until they change.
 */
package com.renmeto.videochat.app.mvp.rvc.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.renmeto.videochat.databinding.ItemFreeTrailTopGirlBinding
import com.renmeto.videochat.lite.R
import image.ImageLoaderManager

class AvatarAdapter : RecyclerView.Adapter<AvatarAdapter.Holder>() {

    companion object {
        /**
         * Each URL appears 500 times in a row sequence. For example, 4 URLs give 2000 items, and
         * position 1001 loads URL 1001 % 4 = 1.
         */
        private const val REPEAT_MULTIPLIER = 500
        /**
         * The expected payload is a Pair whose first value is this key and whose second value is
         * the new Float alpha.
         */
        const val PAYLOAD_REFRESH_ALPHA = "payload_refresh_alpha"
    }

    /**
     * Width and height applied to every avatar image on full bind.
     */
    private var itemSize: Int = 0
    /**
     * Index of the first opaque position in the strip.
     */
    private var offset: Int = 0
    /**
     * Overlap distance used as a negative start margin on every item except the first.
     */
    private var itemSpacing: Int = 0
    private var visibleCount = 0
    private var avatarUrls: List<String> = emptyList()

    class Holder(val binding: ItemFreeTrailTopGirlBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemFreeTrailTopGirlBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(binding)
    }

    @SuppressWarnings("Unchecked")
    override fun onBindViewHolder(holder: Holder, position: Int, payloads: List<Any?>) {
        // With no payloads, the two-argument full bind runs.
        if (payloads.isNullOrEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else  {
            for (payload in payloads) {
                if (payload is Pair<*, *> && payload.first == PAYLOAD_REFRESH_ALPHA) {
                    holder.itemView.apply {
                        // A second value that is not a Float gives alpha 0, which hides the item.
                        alpha = payload.second as? Float ?: 0.0f
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val thisOffset = offset
        // For example, offset 10 and visibleCount 3 make positions 10, 11 and 12 opaque and every
        // other position transparent.
        if (position in thisOffset until (thisOffset + visibleCount)) {
            holder.itemView.apply {
                alpha = 1.0f
            }
        } else {
            holder.itemView.apply {
                alpha = 0.0f
            }
        }

        // Margins are set on every bind, because recycled views may carry the other case's margin.
        if (position == 0) {
            holder.itemView.apply {
                val params = layoutParams as RecyclerView.LayoutParams
                params.marginStart = 0
                layoutParams = params
            }
        } else {
            holder.itemView.apply {
                val params = layoutParams as RecyclerView.LayoutParams
                params.marginStart = -itemSpacing
                layoutParams = params
            }
        }

        with(holder) {
            binding.ivAvatar.apply {
                val layoutParams = binding.ivAvatar.layoutParams as RelativeLayout.LayoutParams
                layoutParams.height = itemSize
                layoutParams.width = itemSize
                binding.ivAvatar.layoutParams = layoutParams
            }
            holder.binding.ivAvatar.let {
                // The modulo wraps the repeated position back onto the real URL list. It is
                // reached only when the list is non-empty, since an empty list yields no items.
                ImageLoaderManager.getInstance().loadWithSize(
                    it,
                    avatarUrls[position % avatarUrls.size],
                    R.drawable.ic_default_avatr,
                    R.drawable.ic_default_avatr
                )
            }

        }
    }

    override fun getItemCount(): Int {
        // This count is what makes the strip repeat, as described at REPEAT_MULTIPLIER.
        return avatarUrls.size * REPEAT_MULTIPLIER
    }
}
