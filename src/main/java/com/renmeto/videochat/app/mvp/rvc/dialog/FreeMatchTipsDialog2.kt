/*
 * Builds a popup that scales in, with a description that mixes styled text and an inline icon. The
 * formatted string is searched for the coin number and for a "[matchpic]" marker. The text between
 * them gets a text appearance, and the marker is covered by a 16dp icon span. Opening it via
 * showDialog calls markFreeMatchTipsShown, and each button press is logged with EventTracker
 * before the dismiss.
 */
package com.renmeto.videochat.app.mvp.rvc.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.analytics.EventTracker
import app.analytics.setThrottledClickListener
import app.util.DimenUtils
import app.util.ResourceUtils
import app.util.SpanUtils
import app.util.markFreeMatchTipsShown
import com.renmeto.videochat.app.widget.dialog.BaseManagedDialog
import com.renmeto.videochat.databinding.DialogFreeMatchTips2Binding
import event.UserPropertyUtils
import com.renmeto.videochat.lite.R

class FreeMatchTipsDialog2(private var coins: Int) : BaseManagedDialog() {

    private lateinit var binding: DialogFreeMatchTips2Binding

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        binding = DialogFreeMatchTips2Binding.inflate(inflater)
        return binding
    }

    override fun showDialog(manager: FragmentManager) {
        super.showDialog(manager)
        markFreeMatchTipsShown()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.windowAnimations = R.style.DialogScaleAnimation
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // The spans below need the formatted text to contain the coin digits followed by the
        // "[matchpic]" marker; if either indexOf returns -1, or the two are in the other order,
        // setSpan throws.
        val descText = ResourceUtils.getFormattedString(R.string.new_user_free_match_popup_content, coins)
        val ss = SpannableString(descText)
        // indexOf returns the first match, so the style starts where those digits first appear,
        // even inside a longer number.
        val startIndex = descText.indexOf(coins.toString())
        val endIndex = descText.indexOf("[matchpic]")
        // setSpan's end is exclusive, so with the digits at index 4 and the marker at 12, the
        // style covers indices 4 to 10.
        ss.setSpan(
            TextAppearanceSpan(requireContext(), R.style.FreeMatchDialogTitleStyle),
            startIndex, endIndex - 1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        val drawable = ResourceUtils.getDrawableById(R.drawable.icon_free_match)!!
        // The span takes its size from these bounds, so the icon draws as a 16dp square inside the
        // line of text.
        drawable.setBounds(0, 0, DimenUtils.dpToPx(16f), DimenUtils.dpToPx(16f))
        // Replace the "[matchpic]" placeholder (10 chars) with the icon
        var drawableSpan = SpanUtils.WeakDrawableSpan(drawable)
        // With the marker at index 12, this span covers indices 12 to 21, exactly the ten marker
        // characters.
        ss.setSpan(drawableSpan, endIndex, endIndex + 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE )
        binding.freeDesc.text = ss

        setThrottledClickListener(binding.closeButton) {
            EventTracker.logEventWithParam("FREE_GIRL_MATCH_POP_CLICK", "method", "close")
            dismiss()
        }
        setThrottledClickListener(binding.startButton) {
            UserPropertyUtils.onFreeMatchStart()
            EventTracker.logEventWithParam("FREE_GIRL_MATCH_POP_CLICK", "method", "match_girl")
            dismiss()
        }
        // Logged on every view creation, so a recreated view logs the show event again.
        EventTracker.logEvent("FREE_GIRL_MATCH_POP_SHOW")
    }
}
