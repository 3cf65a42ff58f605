/*
 * Shows a user's profile in a dialog: a picture pager with an indicator, then the name, age,
 * country flag and country name, and an optional introduction in a content panel. newInstance
 * packs the values into the arguments, onCreate copies them into fields, and onViewCreated binds
 * them to the views that createBinding inflated. mBinding must therefore be set before bindContent
 * runs. Once the panel is measured, its height decides the layout. A tall panel is pinned to the
 * lower 40% of the screen, and pager drags are forwarded to its scroll view. A short panel is
 * placed at the bottom of the root container.
 */
package com.renmeto.videochat.app.mvp.me.profile

import app.analytics.ColorResUtil
import app.analytics.setThrottledClickListener
import app.analytics.setVisibleOrGone
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.viewbinding.ViewBinding
import com.renmeto.videochat.app.data.response.UserPicture
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import com.renmeto.videochat.databinding.DialogMyProfileInfoBinding
import app.util.DimenUtils
import org.slf4j.LoggerFactory
import profile.ProfileCardView

class ProfileInfoDialog : BaseDialog() {

    private val log = LoggerFactory.getLogger(ProfileInfoDialog::class.java)

    private lateinit var mBinding: DialogMyProfileInfoBinding
    private var name: String = ""
    private var age: Int = 0
    private var introduction: String = ""
    private val pictures = mutableListOf<UserPicture>()
    private var country: String = ""
    private var countryFlagRes: Int = 0

    companion object {
        private val LOGGER = LoggerFactory.getLogger(ProfileInfoDialog::class.java)

        /**
         * Null strings become empty. A null picture list leaves the pager with no pages. The values
         * travel in the arguments, so a dialog the system recreates shows them again.
         */
        fun newInstance(
            name: String?, pictures: List<UserPicture>?, country: String?,
            introduction: String?, age: Int,
            countryFlagRes: Int,
        ): ProfileInfoDialog {
            val fragment = ProfileInfoDialog()
            fragment.arguments = Bundle().apply {
                putString("name", name.orEmpty())
                pictures?.also { putParcelableArrayList("pictures", ArrayList(it)) }
                putString("country", country.orEmpty())
                putInt("countryFlagRes", countryFlagRes)
                putString("introduction", introduction.orEmpty())
                putInt("age", age)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            name = it.getString("name").orEmpty()
            // Pictures are replaced only when the key is present, so a dialog built with a null
            // list keeps an empty list.
            it.getParcelableArrayList<UserPicture>("pictures")?.also { list ->
                pictures.clear()
                pictures.addAll(list)
            }
            country = it.getString("country").orEmpty()
            countryFlagRes = it.getInt("countryFlagRes")
            introduction = it.getString("introduction").orEmpty()
            age = it.getInt("age")
        }
    }

    /**
     * The fraction of screen height serves both as the threshold for a tall panel and, as one
     * minus it, for the expanded top margin.
     */
    private val pageHeightRatio = 40 / 100.0f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
        setupCloseButton()
    }

    private fun bindContent() {
        mBinding.tvName.text = name
        mBinding.tvAge.text = ", $age"
        mBinding.ivCountry.setImageResource(countryFlagRes)
        // introduction is never null here, so this only skips empty text; the view is made visible
        // only when there is text to show.
        if (!introduction.isNullOrEmpty()) {
            mBinding.tvInformation.setVisibleOrGone(true)
            mBinding.tvInformation.text = introduction
        }
        mBinding.tvCountryName.text = country

        val views = mutableListOf<ProfileCardView>()
        if (pictures.isNotEmpty()) {
            // One card is made per picture, loading fullSize or an empty string when it is null;
            // with no pictures the adapter gets an empty view list.
            for (userPicture in pictures) {
                views.add(
                    ProfileCardView(requireContext(), mBinding.vpPager).apply {
                        setData(userPicture.fullSize ?: "")
                    }
                )
            }
        }
        mBinding.vpPager.adapter = MyViewPagerAdapter(views, context)
        mBinding.indicator.setViewPager(mBinding.vpPager)

        mBinding.rlContent.apply {
            // This waits until the panel has been measured, because its height is not known before
            // layout. For example, on a 2000px screen the threshold is 800px: a 900px panel is
            // expanded with a 1200px top margin, while a 600px panel is collapsed.
            doOnPreDraw {
                if (it.height > ColorResUtil.getScreenHeight() * pageHeightRatio) {
                    expandPanel()
                    setupScrollListener()
                    mBinding.ivToggle.setVisibleOrGone(true)
                } else {
                    collapsePanel()
                    mBinding.ivToggle.setVisibleOrGone(false)
                }
            }
        }
    }

    private fun expandPanel() {
        // 设置高度
        mBinding.rlContent.layoutParams =
            mBinding.rlContent.layoutParams.apply {
                this as ViewGroup.MarginLayoutParams
                // Reassigning layoutParams requests a new layout, so no separate requestLayout
                // call is needed here as it is in collapsePanel.
                topMargin = (ColorResUtil.getScreenHeight() * (1 - pageHeightRatio)).toInt()
            }
        mBinding.etView.setDrawSize(DimenUtils.dp2px(requireContext(), 100))
    }

    private fun collapsePanel() {
        // 设置高度
        mBinding.rlContent.layoutParams.apply {
            this as ViewGroup.MarginLayoutParams
            // This puts the panel's bottom at the root container's bottom; a 1800px container and
            // a 600px panel give a 1200px margin. The params are changed in place, so the
            // requestLayout below is needed to apply them.
            topMargin = mBinding.rootContainer.height - mBinding.rlContent.height
        }
        mBinding.rlContent.requestLayout()
        mBinding.etView.setDrawSize(0f)
    }

    private fun setupCloseButton() {
        mBinding.ivClose.setThrottledClickListener {
            // Dismisses without throwing even if the dialog's state has already been saved.
            dismissAllowingStateLoss()
        }
    }

    private fun setupScrollListener() {
        // This is installed only for an expanded panel. Each vertical delta from the pager scrolls
        // the scroll view, and the resulting scroll position then decides the toggle state and
        // draw size.
        mBinding.vpPager.setOnScrollListener { dy ->
            mBinding.scrollview.scrollBy(0, dy)
            if (mBinding.scrollview.scrollY == 0) {
                mBinding.etView.setDrawSize(DimenUtils.dp2px(requireContext(), 100))
                mBinding.ivToggle.isSelected = false
            } else {
                // The view counts as fully scrolled when the content bottom meets the view bottom:
                // content of 1500px, a view of 1000px and scrollY of 500 match. A missing child
                // counts as not fully scrolled.
                val isFullyScrolled = mBinding.scrollview.getChildAt(0)?.let {
                    it.measuredHeight == (mBinding.scrollview.scrollY + mBinding.scrollview.height)
                } ?: false
                if (isFullyScrolled) {
                    expandPanel()
                    mBinding.ivToggle.isSelected = true
                    // This runs after expandPanel, so the draw size ends at 0 rather than the
                    // 100dp that expandPanel sets.
                    mBinding.etView.setDrawSize(0f)
                } else {
                    mBinding.etView.setDrawSize(DimenUtils.dp2px(requireContext(), 100))
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        // The binding is kept in mBinding because the bind, panel and listener methods all reach
        // the views through it.
        mBinding = DialogMyProfileInfoBinding.inflate(inflater)
        return mBinding
    }
}
