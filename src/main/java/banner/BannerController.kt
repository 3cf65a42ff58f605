/*
 * Shows a web-view banner inside a caller-supplied FrameLayout for one banner type, driven by data
 * from an activity-scoped OperationBannerViewModel. bind stores the activity, container, type and
 * callback, then registers two observers and asks the view model to load config. The banner
 * observer stores the config and calls showBanner. The message observer either forwards the
 * message to the loaded WebView or calls showBanner. showBanner and the message observer do
 * nothing until bind has set activity and container, and after release clears them.
 */
package banner

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.util.DeviceUtils
import app.util.DimenUtils
import app.util.DisplayUtils
import app.util.ResourceUtils
import app.webbridge.WebViewFactory
import app.config.SessionManager
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.app.CCApplication
import com.renmeto.videochat.app.data.BannersConfig
import com.renmeto.videochat.app.modules.operationbanner.OperationBannerViewModel
import com.renmeto.videochat.lite.R

class BannerController {
    private var viewModel: OperationBannerViewModel? = null
    private var activity: FragmentActivity? = null
    private var container: FrameLayout? = null
    /**
     * Selects which entry of bannersConfig is used; only "room", "flow", "match" and "chat_list"
     * map to a URL.
     */
    private var bannerType: String = ""
    private var bannersConfig: BannersConfig? = null
    private var onClosed: (() -> Unit)? = null

    fun showBanner() {
        if (isActivityGone()) return
        if (bannersConfig == null) return

        // An unknown type or a missing entry yields "", so the empty check below returns without
        // showing anything.
        val url = when (bannerType) {
            "room" -> bannersConfig?.room?.bannerUrl
            "flow" -> bannersConfig?.flow?.bannerUrl
            "match" -> bannersConfig?.match?.bannerUrl
            "chat_list" -> bannersConfig?.chatList?.bannerUrl
            else -> null
        } ?: ""

        if (TextUtils.isEmpty(url)) return // Not showing banner

        // Any existing child counts as a loaded banner, so repeated config deliveries do not stack
        // extra web views.
        if (hasChildViews()) return // Banner is showing

        if (bannerType == "flow" || bannerType == "chat_list") {
            // Flow and chat-list banners get a fixed aspect strip: if the screen is 1080 px wide
            // and dp(30f) returns 90, width is 990 and height is (990 * 0.218).toInt() = 215,
            // truncated from 215.82.
            val width = DisplayUtils.getScreenWidth() - DimenUtils.dp(30f)
            val height = (width * 0.218).toInt()

            container?.let { frame ->
                // Adjust the size of the container
                val layoutParams = frame.layoutParams
                layoutParams.width = width
                layoutParams.height = height

                // Reassigning layoutParams makes the view request a new layout with the changed
                // size.
                frame.layoutParams = layoutParams
            }
        } else {
            container?.let { frame ->
                // Adjust the size of the container
                val layoutParams = frame.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

                frame.layoutParams = layoutParams
            }
        }

        container?.visibility = View.VISIBLE
        if (bannerType == "flow" || bannerType == "chat_list") {
            // Set default background for flow and chat list banners
            container?.background = ResourceUtils.getDrawableById(R.drawable.icon_banner_default)
        }

        // Create web view to load banner url
        val webView = WebViewFactory.createWebView(activity!!, bannerType) ?: return
        container?.addView(webView)

        onClosed?.invoke()

        // Adds the device language code and the stored session token as query parameters before
        // loading.
        val builder = Uri.parse(url).buildUpon()
        builder.appendQueryParameter("lang", DeviceUtils.getLanguageCode())
        builder.appendQueryParameter("token", SessionManager.getInstance().storedToken)
        Tracker.loadUrl(webView, builder.build().toString())
    }

    /**
     * Removes the web view and drops the activity, container and view model, so later showBanner
     * and message calls return early; bannersConfig and onClosed are kept.
     */
    fun release() {
        container?.let {
            if (it.childCount > 0) {
                it.removeAllViews()
            }
        }
        activity = null
        container = null
        viewModel = null
    }

    @JvmOverloads
    fun bind(type: String, parent: FrameLayout, activity: FragmentActivity, onClosed: (() -> Unit)? = null) {
        this.activity = activity
        this.bannerType = type
        this.container = parent
        this.onClosed = onClosed

        // Scoped to the activity, so controllers bound to the same activity share one view model
        // instance.
        viewModel = ViewModelProvider(
            activity,
            ViewModelProvider.AndroidViewModelFactory(CCApplication.getInstance())
        ).get(
            OperationBannerViewModel::class.java
        )

        // Both observers use the activity as lifecycle owner, so they stop delivering when it is
        // destroyed.
        viewModel?.getBanners()?.observe(activity) { banners ->
            bannersConfig = banners
            // Show banner every time new data arrives
            showBanner()
        }
        viewModel?.getMessages()?.observe(activity) { message ->
            // Forward each message to the banner's web view, or show the banner if none is loaded
            if (isActivityGone()) return@observe
            // Only the first child is checked; a non-WebView child falls through to showBanner,
            // which then returns because a child exists.
            if (container!!.childCount > 0) {
                val child = container!!.getChildAt(0)
                if (child is WebView) {
                    WebViewFactory.sendMessage(child, message.parameter ?: "")
                    return@observe
                }
            }
            showBanner()
        }

        // Requested after both observers are registered.
        viewModel?.loadAppConfig()
    }

    /**
     * Just like [bind], with no [onClosed] callback as parameter
     */
    fun bindWithDefaults(type: String, parent: FrameLayout, activity: FragmentActivity) {
        bind(type, parent, activity, null)
    }

    private fun hasChildViews(): Boolean {
        return (container?.childCount ?: 0) > 0
    }

    private fun isActivityGone(): Boolean {
        // Also true when the container was never bound or was released.
        return activity == null || activity!!.isFinishing || container == null
    }

    companion object {

    }
}
