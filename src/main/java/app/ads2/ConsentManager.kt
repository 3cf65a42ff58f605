/*
 * Wraps the User Messaging Platform consent API behind one process-wide instance. gatherConsent
 * first refreshes consent information. On success it loads and shows the consent form only if the
 * platform requires one, then reports to the caller's listener. A failed refresh reports straight
 * to that listener instead. requestConsentInfoUpdate runs only the refresh step, the privacy
 * options form can be shown on demand, and every method shares the one ConsentInformation obtained
 * at construction.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * Encapsulates the consent flow.
 */
class ConsentManager private constructor(context: Context) {

    interface ConsentGatheringCompleteListener {
        fun onConsentGatheringComplete(error: FormError?)
    }

    /**
     * Obtained once per instance; getConsentInformation hands out this same object, so callers can
     * read the consent status after gatherConsent has finished.
     */
    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    fun requestConsentInfoUpdate(activity: Activity) {
        val params = ConsentRequestParameters.Builder().build()
        consentInformation.requestConsentInfoUpdate(activity, params, {
            onConsentInfoUpdated()
        }, {
            onConsentUpdateFailed(it)
        })
    }

    /**
     * The listener receives the form step's error, which is null when that step ends without one,
     * or the refresh error when the update fails.
     */
    fun gatherConsent(activity: Activity, listener: ConsentGatheringCompleteListener) {
        // The built debug settings are not passed on.
        ConsentDebugSettings.Builder(activity).build()

        val params = ConsentRequestParameters.Builder().build()

        consentInformation.requestConsentInfoUpdate(activity, params, {
            loadConsentForm(activity, listener)
        }, {
            notifyCompleteFromError(listener, it)
        })
    }

    private fun onConsentInfoUpdated() {
    }

    private fun onConsentUpdateFailed(error: FormError?) {
    }

    private fun loadConsentForm(activity: Activity, listener: ConsentGatheringCompleteListener) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { error ->
            notifyCompleteFromForm(listener, error)
        }
    }

    private fun notifyCompleteFromForm(listener: ConsentGatheringCompleteListener, error: FormError?) {
        listener.onConsentGatheringComplete(error)
    }

    private fun notifyCompleteFromError(listener: ConsentGatheringCompleteListener, error: FormError?) {
        listener.onConsentGatheringComplete(error)
    }

    fun getConsentInformation(): ConsentInformation = consentInformation

    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener)
    }

    companion object {
        @Volatile
        private var instance: ConsentManager? = null

        /**
         * The volatile read returns an existing instance without locking; otherwise the check
         * repeats inside the lock, so two threads racing on first use still create one instance.
         * Later calls ignore their context.
         */
        fun getInstance(context: Context): ConsentManager {
            val existing = instance
            if (existing != null) return existing
            synchronized(this) {
                val again = instance
                if (again != null) return again
                val created = ConsentManager(context)
                instance = created
                return created
            }
        }
    }
}
