/*
 * Builds a styled SpannableString from a fixed text through chained calls that each return the
 * builder. Every styling method finds only the first occurrence of its target with indexOf and
 * does nothing when the target is absent, so spans can be layered in any order. build and into
 * hand out the single internal spannable, which any later call keeps changing.
 */
package app.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.widget.TextView
import com.renmeto.videochat.lite.R

class SpannableTextBuilder(
    private val text: String
) {
    private val spannable = SpannableString(text)

    /**
     * These are the tokens that replaceIconTokens covers with drawables. The token text stays in
     * the string, hidden under the image span.
     */
    private val emojiMap = mapOf(
        "[coin]" to R.drawable.icon_coin_40,
        "[coin_dis]" to R.drawable.icon_coin_disable,
        "[off]" to R.drawable.icon_price_off,
        "[pointspic]" to R.drawable.ic_points
    )

    fun colorText(target: String , color: Int): SpannableTextBuilder {
        val start = text.indexOf(target)
        if (start == -1) return this

        val end = start + target.length
        spannable.setSpan(
            ForegroundColorSpan(color),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return this
    }

    fun replaceIconTokens(iconSize: Int): SpannableTextBuilder {
        for ((token, drawableRes) in emojiMap) {
            val start = text.indexOf(token)
            if (start == -1) continue
            val end = start + token.length
            val drawable = ResourceUtils.getDrawableById(drawableRes) ?: continue
            // Icons are sized to an iconSize square. A token whose drawable can't be loaded is
            // left as plain text.
            drawable.setBounds(0, 0, iconSize, iconSize)
            spannable.setSpan(
                SpanUtils.CenteredImageSpan(drawable),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return this
    }

    fun sizeText(target: String, sp: Int): SpannableTextBuilder {
        val start = text.indexOf(target)
        if (start == -1) return this

        val end = start + target.length

        // A size of zero or below applies no span. The true flag makes the value count as
        // density-independent pixels.
        if (sp > 0) {
            spannable.setSpan(
                AbsoluteSizeSpan(sp,true),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return this
    }


    fun strikeText(target: String): SpannableTextBuilder {
        val start = text.indexOf(target)
        if (start == -1) return this

        spannable.setSpan(
            StrikethroughSpan(),
            start,
            start + target.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return this
    }


    fun build(): SpannableString = spannable

    fun into(textView: TextView): SpannableTextBuilder {
        textView.text = spannable
        return this
    }
}
