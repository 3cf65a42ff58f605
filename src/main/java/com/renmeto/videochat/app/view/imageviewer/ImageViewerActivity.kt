/*
 * Shows one image full screen, opened from a rectangle on the previous screen: onCreate reads the
 * URL and start rectangle that newIntent packs, mirrors the rectangle under RTL, loads the image
 * at screen size and plays the enter transition over a black background. Every exit path (back
 * key, back button, tap on the photo, swipe dismiss) goes through onBackPressed, which does
 * nothing while either helper reports a running transition and otherwise shrinks the photo back to
 * the start rectangle before finishing.
 */
package com.renmeto.videochat.app.view.imageviewer

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import color.ColorHelper
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity
import com.renmeto.videochat.databinding.ActImageViewerBinding
import com.renmeto.videochat.lite.R
import image.ImageLoaderManager
import app.util.ClickDebouncer
import app.util.DisplayUtils
import app.util.ResourceUtils

class ImageViewerActivity : BaseTwoPInviteActivity() {
    private var imageUrl = ""
    private var startRect = Rect()

    /**
     * Lazy so the binding is inflated on first use in onCreate, when layoutInflater is usable, and
     * the same instance is reused afterwards.
     */
    private val bindingLazy = lazy { ActImageViewerBinding.inflate(layoutInflater) }
    private val viewBinding get() = bindingLazy.value

    override fun onBackPressed() {
        // Ignoring back presses mid-animation keeps a second exit transition from starting over
        // the one already running.
        if (TransitionStartHelper.isTransitioning() || TransitionEndHelper.isInTransition()) return

        viewBinding.backButton.visibility = View.GONE
        viewBinding.background.updateBackgroundColor(Color.TRANSPARENT)
        TransitionEndHelper.end(this, startRect, viewBinding.flScene, viewBinding.photoView) {
            finish()
            overridePendingTransition(R.anim.fade_in_keep, R.anim.fade_out_keep)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageUrl = intent.getStringExtra("url") ?: ""
        startRect = intent.getParcelableExtra<Rect>("start_rect") ?: Rect()

        setContentView(viewBinding.root)
        setLogVisible(false)

        // rtl 需要对边界做镜像
        if (ResourceUtils.isRtl()) {
            startRect.apply {
                val nl = startRect.left
                val nr = startRect.right
                // Example: with screen width 1080, a rect with left 100 and right 300 becomes left
                // 780 and right 980; both old edges are saved first because each new edge is
                // computed from the opposite old one.
                startRect.left = DisplayUtils.getScreenWidth() - nr
                startRect.right = DisplayUtils.getScreenWidth() - nl
            }
        }

        // 开始加载 view
        ImageLoaderManager.getInstance()
            .loadWithSizeByLoader(
                viewBinding.photoView,
                imageUrl,
                DisplayUtils.getScreenWidth(),
                DisplayUtils.getScreenHeight()
            )

        // 进入动画
        TransitionStartHelper.start(this, startRect, viewBinding.flScene) {
            viewBinding.backButton.visibility = View.VISIBLE
            viewBinding.photoView.invalidate()
        }
        viewBinding.background.updateBackgroundColor(Color.BLACK)


        viewBinding.backButton.setOnClickListener {
            if (ClickDebouncer.isDoubleClick()) return@setOnClickListener
            onBackPressed()
        }
        viewBinding.photoView.setOnClickListener {
            if (ClickDebouncer.isDoubleClick()) return@setOnClickListener
            onBackPressed()
        }
        viewBinding.photoView.listener = object : PhotoView2.Listener {
            override fun onSwipeDismiss(view: PhotoView2) {
                TransitionEndHelper.end(
                    this@ImageViewerActivity,
                    startRect,
                    viewBinding.flScene,
                    viewBinding.photoView,
                ) {
                    // The helper clears its flag before calling back, so this onBackPressed is not
                    // stopped by its end-transition check.
                    onBackPressed()
                }
                viewBinding.background.updateBackgroundColor(Color.TRANSPARENT)
            }

            override fun onDrag(view: PhotoView2, progress: Float) {
                // Drag progress feeds the backdrop fade; onDragEnd puts the full background color
                // back when the photo is released.
                viewBinding.background.setFade(progress, ColorHelper.getBackgroundColor(), 0)
            }

            override fun onDragEnd(view: PhotoView2, velocityY: Float) {
                viewBinding.background.updateBackgroundColor(ColorHelper.getBackgroundColor())
            }
        }
    }

    companion object {
        fun newIntent(context: Context, url: String, rect: Rect): Intent {
            return Intent(context, ImageViewerActivity::class.java).apply {
                putExtra("url", url)
                putExtra("start_rect", rect)
            }
        }
    }
}
