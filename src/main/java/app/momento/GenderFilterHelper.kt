/*
 * Keeps one app-wide gender filter for matching as an int code and keeps three copies of it in
 * step: a per-user preference, the cached OnlineOption and the option sent through
 * OnlineOptionThread. Each setter writes the code, persists it, maps it to "F", "M" or "B" and
 * pushes it upstream through saveGender. showDialog runs a chain of async lookups (user money,
 * then the filter fee, then the free match count) that ends in a GenderFilterDialog, whose pick
 * takes the same write path and also fires the onGenderChange listener. Because the instance is
 * shared, its state and held activity are shared by every caller.
 */
package app.momento

import app.match.OnlineOptionThread
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.callback.FetchCallback
import app.callback.FinishCallback
import app.callback.UserCallback
import com.renmeto.videochat.app.AppConstants.ChatActionListener
import com.renmeto.videochat.app.AppConstants.PageFrom
import com.renmeto.videochat.app.data.AppConfigInformation
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.OnlineOption
import com.renmeto.videochat.app.mvp.rvc.dialog.GenderFilterDialog
import app.util.PrefsManager
import app.util.StoreLauncher
import app.config.AppInfoManager
import app.config.RemoteConfigManager
import app.config.SessionManager
import org.slf4j.LoggerFactory
import app.store.StoreTip

class GenderFilterHelper private constructor() {

    companion object {
        /**
         * Created eagerly with the class, so every getInstance caller shares the same selection,
         * dialog, option and activity fields.
         */
        private val shared = GenderFilterHelper()
        fun getInstance(): GenderFilterHelper = shared
    }

    private var genderDialog: GenderFilterDialog? = null
    private var onlineOption: OnlineOption? = null
    private var oldUser: OldUser? = null
    /**
     * See [com.renmeto.videochat.app.data.OnlineOption.getGender]
     * 1=female, 2=male, 0=both
     */
    private var selectedGender : Int = -1
    /**
     * Set by showDialog and cleared by its lifecycle observer when that activity is destroyed; the
     * store callback of the dialog reads it.
     */
    private var activity: FragmentActivity? = null
    private var onGenderChange: ((String) -> Unit)? = null
    private val logger = LoggerFactory.getLogger(GenderFilterHelper::class.java)

    /**
     * Same effect as selectGender(1); neither calls the onGenderChange listener, which only a pick
     * in the dialog triggers.
     */
    fun selectFemale() {
        selectedGender = 1
        persistSelection()
        onlineOption?.gender = "F"
        saveGender("F")
    }

    fun restoreGender() {
        // The key ends with the stored uid, so each user keeps a separate choice; with no saved
        // value the default is 1. A saved 0 becomes 1 when isRemoveMatchBoth is true, and that
        // result is written back by persistSelection.
        val genNum = PrefsManager.getInstance().getInt("MATCH_GANDER_FILTER" + SessionManager.getInstance().storedUid, 1)
        selectedGender = applyFreeMatchDefault(genNum)
        persistSelection()
        val gen = when(selectedGender) {
            1 -> "F"
            2 -> "M"
            else -> "B"
        }
        onlineOption?.gender = gen
        saveGender(gen)
    }

    /**
     * Maps "both" (0) to female (1) when the both option is removed.
     */
    fun applyFreeMatchDefault(raw: Int): Int =
        if (raw == 0 && AppInfoManager.getInstance().isRemoveMatchBoth) 1 else raw

    /**
     * Any code other than 1 or 2, such as 0 or -1, is stored as given but sent upstream as "B".
     */
    fun selectGender(f: Int) {
        selectedGender = f
        persistSelection()
        val gen = when(selectedGender) {
            1 -> "F"
            2 -> "M"
            else -> "B"
        }
        onlineOption?.gender = gen
        saveGender(gen)
    }

    fun fetchOnlineOption(onSuccess: (gender: Int) -> Unit, onErr: () -> Unit) {
        OnlineOptionThread.getInstance().getOnlineOption(object : FetchCallback<OnlineOption?> {
            // restoreGender runs whenever the fetch answers, even with null, so onSuccess receives
            // the saved preference rather than the fetched option's gender; the fetched option is
            // not cached. The error path restores nothing.
            override fun onFetched(option: OnlineOption?) {
                // Always restore the saved preference first.
                restoreGender()
                if (option != null) {
                    onSuccess(selectedGender)
                } else {
                    onErr()
                }
            }

            override fun onError(reason: String?) {
                onErr()
            }
        })
    }

    fun setOnlineOption(option: OnlineOption?) {
        onlineOption = option
        option?.let {
            // "F" gives 1, "M" gives 2 and any other value gives 0, which applyFreeMatchDefault
            // may then turn into 1. Unlike the setters, nothing is persisted or sent.
            selectedGender = when (it.gender) {
                "F" -> 1
                "M" -> 2
                else -> 0
            }
            selectedGender = applyFreeMatchDefault(selectedGender)
        }
    }

    fun showDialog(activity: FragmentActivity?, onSelect: ((gender: Int) -> Unit)) {
        this.activity = activity
        // The observer drops the reference only if it still points at this owner, since a later
        // showDialog may have replaced it, and then unregisters itself.
        activity?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                if (this@GenderFilterHelper.activity === owner) {
                    this@GenderFilterHelper.activity = null
                }
                owner.lifecycle.removeObserver(this)
            }
        })
        if (activity != null) {
            fetchUserMoney(activity.supportFragmentManager, onSelect)
        } else {
            logger.error("GenderFilterHelper.showDialog FragmentManager is null")
        }
    }

    /**
     * First link of the chain: each lookup calls the next only on success, and any null result or
     * error is just logged, so no dialog appears.
     */
    private fun fetchUserMoney(
        fragmentManager: FragmentManager,
        onGenderSelected: ((gender: Int) -> Unit)
    ) {
        SessionManager.getInstance().loadCurrentUser(object : UserCallback {
            override fun onUserLoaded(user: OldUser?) {
                oldUser = user
                if (user != null) {
                    fetchMatchCoins(fragmentManager, user.money, onGenderSelected)
                } else {
                    logger.error("GenderFilterHelper.fetchUserMoney onFetched, User is null")
                }
            }

            override fun onLoginRequired() {
                logger.error("GenderFilterHelper.fetchUserMoney onNeedLogin")
            }

            override fun onError() {
                logger.error("GenderFilterHelper.fetchUserMoney onError")
            }
        })
    }

    private fun fetchMatchCoins(
        fragmentManager: FragmentManager,
        userMoney: Int,
        onGenderSelected: ((gender: Int) -> Unit)
    ) {
        AppInfoManager.getInstance().getAppConfigInformation(object : FetchCallback.LoggingFetchCallback<AppConfigInformation>() {
            override fun onFetched(response: AppConfigInformation?) {
                if (response != null) {
                    fetchFreeMatchTimes(fragmentManager, userMoney, response.matchFilterFee, onGenderSelected)
                } else {
                    logger.error("GenderFilterHelper.fetchMatchCoins onFetched, AppConfigInformation is null")
                }
            }

            override fun onError(reason: String?) {
                logger.error("GenderFilterHelper.fetchMatchCoins onError, reason={}", reason)
            }
        })
    }

    private fun fetchFreeMatchTimes(
        fragmentManager: FragmentManager,
        userMoney: Int,
        matchFilterFee: Int,
        onGenderSelected: ((gender: Int) -> Unit)
    ) {
        RemoteConfigManager.getInstance().getItemInfoAsync(
            "free_match",
            object : FetchCallback<Int> {
                override fun onFetched(result: Int?) {
                    // A null free match count is passed on as 0.
                    showGenderDialog(fragmentManager, userMoney, matchFilterFee, result ?: 0, onGenderSelected)
                }

                override fun onError(reason: String?) {
                    logger.error("GenderFilterHelper.fetchFreeMatchTimes onError, reason={}", reason ?: "reason is null")
                }
            }
        )
    }

    private fun showGenderDialog(
        fragmentManager: FragmentManager,
        userMoney: Int,
        matchFilterFee: Int,
        freeMatchTimes: Int,
        onGenderSelected: ((gender: Int) -> Unit)
    ) {
        // Closes the dialog from an earlier call before replacing it, so the helper holds at most
        // one.
        if (genderDialog != null) {
            genderDialog?.closeDialog()
        }
        genderDialog = GenderFilterDialog()
        genderDialog?.setGender(selectedGender)?.setPriceInfo(userMoney, matchFilterFee, freeMatchTimes)
            ?.setCallbacks(
            {gender ->
                selectedGender = gender
                // The caller gets the int code right after it is persisted; the onGenderChange
                // listener later gets the string form, once saveGender has been started.
                persistSelection()
                onGenderSelected(selectedGender)

                val gen = when(selectedGender) {
                    1 -> "F"
                    2 -> "M"
                    else -> "B"
                }
                onlineOption?.gender = gen
                saveGender(gen)
                onGenderChange?.invoke(gen)
                true
            },
            {
                // Opens the store only while the activity from showDialog is alive; after its
                // destruction the reference is null and the tap does nothing.
                activity?.let { act ->
                    StoreLauncher.Builder()
                        .setStoreChannel(ChatActionListener.rebuy_popup)
                        .setStoreTip(StoreTip.common)
                        .setPageFrom(PageFrom.undefined)
                        .setBackendStoreSource("match_coins_add")
                        .setRechargeReason("recharge")
                        .build()
                        .launch(act)
                }
            }
        )?.showDialog(fragmentManager)
    }

    private fun persistSelection() {
        val uid = SessionManager.getInstance().storedUid
        PrefsManager.getInstance().putInt("MATCH_GANDER_FILTER" + uid, selectedGender)
    }

    private fun saveGender(gen: String) {
        val optRaw = onlineOption
        // With no cached option, fetches the current one and sets the gender on it; if that fetch
        // fails or returns null, nothing is sent. Otherwise a new OnlineOption built from the
        // cached one carries the gender upstream.
        if (optRaw == null) {
            OnlineOptionThread.getInstance().getOnlineOption(object : FetchCallback<OnlineOption?> {
                override fun onFetched(option: OnlineOption?) {
                    if (option != null) {
                        option.gender = gen
                        updateOnlineOption(option)
                    }
                }

                override fun onError(reason: String?) {}
            })
        } else {
            val opt = OnlineOption(optRaw)
            opt.gender = gen
            updateOnlineOption(opt)
        }
    }

    fun updateOnlineOption(onlineOption: OnlineOption) {
        OnlineOptionThread.getInstance().setOnlineOption(onlineOption, object: FinishCallback<OnlineOption?> {
            override fun onFinished(option: OnlineOption?) {
            }

            override fun onError(reason: String?) {
            }
        })
    }

    fun updateDialogSelection(gender: Int) {
        // Only changes what an open dialog shows; selectedGender and the stored values stay as
        // they are.
        genderDialog?.setGender(gender)
    }

    /**
     * Returns -1 until a setter, restoreGender or setOnlineOption with a non-null option has run.
     */
    fun getSelectedGender(): Int = selectedGender

    /**
     * Codes other than 1 and 2, including the initial -1, map to "both"; getGenderLabel follows
     * the same rule.
     */
    fun getGenderKey(): String = when (selectedGender) {
        1 -> "female"
        2 -> "male"
        else -> "both"
    }

    fun getGenderLabel(): String = when (selectedGender) {
        1 -> "Girls"
        2 -> "Guys"
        else -> "Guys & Girls"
    }

    /**
     * Keeps only the latest listener, which fires only after a pick in the dialog.
     */
    fun setGenderChangeListener(onGenderChange: (String) -> Unit) {
        this.onGenderChange = onGenderChange
    }
}
