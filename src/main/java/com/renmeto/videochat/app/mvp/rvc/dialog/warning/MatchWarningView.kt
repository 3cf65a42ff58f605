/*
 * Inflates the match-warning layout into a full-size frame and binds it, while an empty click
 * listener keeps taps from reaching the views underneath.
 */
package com.renmeto.videochat.app.mvp.rvc.dialog.warning

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.get
import com.renmeto.videochat.databinding.UiMatchWarningBinding
import com.renmeto.videochat.lite.R
import org.slf4j.LoggerFactory

class MatchWarningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: UiMatchWarningBinding

    private val logger = LoggerFactory.getLogger(MatchWarningView::class.java)

    init {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.ui_match_warning, this)
        // Inflating with this as the parent attaches the layout's root as child 0, which is the
        // view the binding is built from.
        binding = UiMatchWarningBinding.bind(this.get(0))
        // 消费点击事件，防止点击穿透到下层视图
        setOnClickListener { }
    }
}
