/*
 * Dialog that lets the user pick preferred languages for card filtering. When its view is created
 * it logs a show event and asks RemoteConfigManager for the filter options. Once they arrive, it
 * binds the languages as tags whose initial selection comes from CardFilterStore; a fetch error
 * just closes the dialog. Committing turns the selected tag positions into language keys, logs
 * them, saves them to CardFilterStore, and then notifies the optional callbacks before dismissing.
 */
package com.renmeto.videochat.app.mvp.velrivex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBinding
import app.analytics.EventTracker
import app.analytics.setThrottledClickListener
import app.callback.FetchCallback
import app.config.CardFilterStore
import app.config.RemoteConfigManager
import com.renmeto.videochat.app.view.flowview.TagFlowLayout
import com.renmeto.videochat.app.CCApplication
import com.renmeto.videochat.app.data.request.FilterInfo
import com.renmeto.videochat.app.view.flowview.TagFlowAdapter
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import com.renmeto.videochat.databinding.DialogVelriVexFilterBinding
import com.renmeto.videochat.lite.R

class VelriVexFilterDialog : BaseDialog() {
    companion object {

        /**
         * Held in the companion, so every dialog instance shares it; here it is only sent along
         * with the show event.
         */
        private var filterKeyword = ""
    }

    interface FilterDismissCallback {
        fun onDismiss()
    }

    private var source = "source"
    private lateinit var binding: DialogVelriVexFilterBinding
    private var dismissCallback: FilterDismissCallback? = null
    /**
     * Receives the selected language keys after they are stored; like dismissCallback, it is
     * invoked only when set.
     */
    private var onConfirm: ((List<String>) -> Unit)? = null
    private var languageAdapter: TagFlowAdapter<FilterInfo.LanguageInfo>? = null


    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        binding = DialogVelriVexFilterBinding.inflate(inflater)
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTracker.logEvent("FILTER_SHOW", source, filterKeyword)
        // Tags appear only after this asynchronous fetch returns; a null result binds nothing and
        // leaves languageAdapter null, so a commit sees no selected keys.
        RemoteConfigManager.getInstance().getFlowFilters(object : FetchCallback<FilterInfo> {
            override fun onFetched(t: FilterInfo?) {
                t?.let {
                    bindLanguages(it)
                }
            }

            override fun onError(reason: String) {
                dismissDialog()
            }
        })
        setupClickListeners()
    }

    private fun bindLanguages(info: FilterInfo) {
        // A tag starts selected when CardFilterStore already holds that language, so reopening the
        // dialog shows the last committed choice; the overrides copy the adapter's selection onto
        // the tag view's own selected state.
        languageAdapter = object : TagFlowAdapter<FilterInfo.LanguageInfo>(info.language) {
            override fun onSelected(position: Int, selectView: View?) {
                super.onSelected(position, selectView)
                selectView?.isSelected = true
            }

            override fun onUnselected(position: Int, unselectView: View?) {
                super.onUnselected(position, unselectView)
                unselectView?.isSelected = false
            }

            override fun isPreSelected(position: Int, languageInfo: FilterInfo.LanguageInfo): Boolean {
                return CardFilterStore.getInstance().isLanguageSelected(languageInfo)
            }

            override fun createView(parent: TagFlowLayout, position: Int, info: FilterInfo.LanguageInfo): View {
                val view = View.inflate(context, R.layout.li_pc_evaluation, null)
                val textView = view.findViewById<TextView>(R.id.tv_name)
                textView.text = info.lang
                textView.typeface = ResourcesCompat.getFont(CCApplication.getInstance(), R.font.circular_book)
                return view
            }
        }
        binding.languageFlowLayout.adapter = languageAdapter
    }

    /**
     * Maps the layout's selected positions onto the adapter's data: with positions 0 and 2
     * selected, it returns the keys of the first and third languages. It returns an empty list
     * before the languages are bound.
     */
    private fun getSelectedLanguageKeys(): List<String> {
        val adapter = languageAdapter ?: return emptyList()
        val languages = adapter.tagDatas
        val selectedPositions = binding.languageFlowLayout.selectedList
        val selectedLanguages = mutableListOf<String>()
        selectedPositions.forEach { selectedLanguages.add(languages[it].key) }
        return selectedLanguages
    }

    private fun setupClickListeners() {
        binding.ivClose.setThrottledClickListener { dismissDialog() }
        binding.ivCommit.setThrottledClickListener {
            val params = HashMap<String, String>()
            params["source"] = "waterfall"
            // The language parameter is sent only when something is selected, in the list's
            // toString form; for example, keys en and fr give "[en, fr]".
            if (getSelectedLanguageKeys().isNotEmpty()) {
                params["language"] = getSelectedLanguageKeys().toString()
            }
            EventTracker.logEventWithParams("FILTER_SUBMIT", params)
            // The store is written before the callbacks run, so they read the new selection.
            CardFilterStore.getInstance().setLanguages(getSelectedLanguageKeys())
            dismissCallback?.onDismiss()
            onConfirm?.invoke(getSelectedLanguageKeys())
            dismissDialog()
        }
        binding.ivRemoveAll.setThrottledClickListener {
            // Clears only the visible selection; CardFilterStore keeps its languages until the
            // user commits.
            languageAdapter?.clearSelection()
        }
    }
}
