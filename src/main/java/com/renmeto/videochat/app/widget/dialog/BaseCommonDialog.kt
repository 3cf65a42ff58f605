/*
 * Builds a tips dialog from a Builder that collects texts, button actions, backgrounds and a
 * closable flag; the dialog reads them when its view is created to fill each view and show or hide
 * it. mBinding is lateinit and set only in createBinding, so that must run before any view access.
 * showDialog runs the close action before the base show, and onDismiss runs the dismiss action
 * before the base handling. Each button click runs its action and then dismisses at once.
 */
package com.renmeto.videochat.app.widget.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.renmeto.videochat.databinding.DialogCommonTipsBinding
import com.renmeto.videochat.lite.R
import app.analytics.setThrottledClickListener

class BaseCommonDialog(private val mBuilder: Builder) :BaseManagedDialog(){

    fun getBuilder():Builder = mBuilder

    /**
     * Assigned only in createBinding; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: DialogCommonTipsBinding

    override fun showDialog(manager: FragmentManager) {
        // Runs on every showDialog call, before the dialog is shown.
        mBuilder.getCloseAction()?.invoke()
        super.showDialog(manager)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs before the base dismiss handling for each dismissal that reaches this callback.
        mBuilder.getDismissAction()?.invoke()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.tvTipsTitle.apply {
            // The title view is hidden only when both title and message are empty; with no title,
            // the message is shown here instead.
            visibility = if (mBuilder.getTitle().isNullOrEmpty() && mBuilder.getMessage().isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            if (!mBuilder.getTitle().isNullOrEmpty()) {
                text = mBuilder.getTitle()
            } else if (!mBuilder.getMessage().isNullOrEmpty()) {
                text = mBuilder.getMessage()
            }
        }

        mBinding.tvTipsContent.apply {
            // The subtitle first, then subtitleText, then the message when the title took the
            // title view.
            val message = if (mBuilder.getTitle().isNullOrEmpty()) null else mBuilder.getMessage()
            // With title "Error" and message "Try again", the title view shows "Error" and this
            // view shows "Try again". With no title, message is null here because the title view
            // already shows it, so only a subtitle or subtitleText can fill this view.
            visibility = if (mBuilder.getSubtitle().isNullOrEmpty() && mBuilder.getSubtitleText().isNullOrEmpty() && message.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            if (!mBuilder.getSubtitle().isNullOrEmpty()) {
                text = mBuilder.getSubtitle()
            } else if (!mBuilder.getSubtitleText().isNullOrEmpty()) {
                text = mBuilder.getSubtitleText()
            } else if (!message.isNullOrEmpty()) {
                text = message
            }
        }

        mBinding.tvTipsFooter.apply {
            // Text is set even when null; the view is then hidden.
            visibility = if (!mBuilder.getFooter().isNullOrEmpty()) View.VISIBLE else View.GONE
            text = mBuilder.getFooter()
        }

        mBinding.tvTipsConfirm.apply {
            text = mBuilder.getConfirmText()
            // Visibility depends only on the action, so a text without an action leaves the button
            // hidden.
            visibility = if (mBuilder.getConfirmAction() != null) View.VISIBLE else View.GONE
            setThrottledClickListener {
                mBuilder.getConfirmAction()?.invoke()
                // The action runs first, while the dialog is still attached, and then the dialog
                // is removed synchronously.
                dismissNow()
            }
            // A null background keeps the layout's own drawable; the Builder's default drawable
            // applies unless setConfirmBackground(null) is called.
            mBuilder.getConfirmBackground()?.let {
                setBackgroundResource(it)
            }
        }

        mBinding.tvTipsCancel.apply {
            visibility = if (mBuilder.getCancelAction() != null) View.VISIBLE else View.GONE
            text = mBuilder.getCancelText()
            setThrottledClickListener {
                mBuilder.getCancelAction()?.invoke()
                dismissNow()
            }
            mBuilder.getCancelBackground()?.let {
                setBackgroundResource(it)
            }
        }

        mBinding.ivTipsDismiss.apply {
            setThrottledClickListener {
                dismissNow()
            }
            // Setting closable to false hides only this icon.
            visibility = if (mBuilder.isClosable()) View.VISIBLE else View.GONE
        }

    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        // Stored so onViewCreated can reach the views.
        mBinding = DialogCommonTipsBinding.inflate(inflater)
        return mBinding
    }

    /**
     * Each setter returns the same Builder for chaining. The dialog keeps this instance and reads
     * it at view creation, so later builder changes still show up if made before the view is
     * created.
     */
    class Builder {
        private var title: String? = null
        private var message: CharSequence? = null
        private var subtitle: String? = null
        private var subtitleText: CharSequence? = null
        private var footer: String? = null
        private var confirmText: String? = null
        /**
         * Default confirm background, used unless it is replaced or cleared.
         */
        private var confirmBackground: Int? = R.drawable.corner_845fff_dc5fff_r25
        private var cancelBackground: Int? = null
        private var cancelText: String? = null
        private var confirmAction: (() -> Unit)? = null
        private var cancelAction: (() -> Unit)? = null
        private var dismissAction: (() -> Unit)? = null
        private var closeAction: (() -> Unit)? = null
        private var closable: Boolean = true

        fun setTitle(title: String?) = apply { this.title = title }

        fun setMessage(message: CharSequence?) = apply { this.message = message }

        fun setSubtitle(subtitle: String?) = apply { this.subtitle = subtitle }

        fun setFooter(footer: String?) = apply { this.footer = footer }

        /**
         * A null action hides the confirm button regardless of its text.
         */
        fun confirmButton(text: String?, action: (() -> Unit)?) = apply {
            this.confirmText = text
            this.confirmAction = action
        }

        /**
         * A null action hides the cancel button, as with confirm.
         */
        fun cancelButton(text: String?, action: (() -> Unit)?) = apply {
            this.cancelText = text
            this.cancelAction = action
        }

        fun setConfirmBackground(background: Int?) = apply { this.confirmBackground = background }

        fun setDismissAction(action: (() -> Unit)?) = apply { this.dismissAction = action }

        fun setCloseAction(action: (() -> Unit)?) = apply { this.closeAction = action }

        fun setClosable(closable: Boolean) = apply { this.closable = closable }

        /**
         * Passes this Builder itself, not a copy, to the dialog.
         */
        fun build(): BaseCommonDialog = BaseCommonDialog(this)
        fun getTitle() = title

        fun getMessage() = message

        fun getSubtitle() = subtitle

        fun getSubtitleText() = subtitleText

        fun getFooter() = footer

        fun getConfirmText() = confirmText

        fun getConfirmBackground() = confirmBackground

        fun getCancelBackground() = cancelBackground

        fun getCancelText() = cancelText

        fun getConfirmAction() = confirmAction

        fun getCancelAction() = cancelAction

        fun getDismissAction() = dismissAction

        fun getCloseAction() = closeAction

        fun isClosable() = closable
    }
}
