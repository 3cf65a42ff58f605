package app.ads2

import android.app.Activity
import android.content.Context
import ka.c
import ka.d_2
import ka.e_2
import ka.f_2

/**
 * Encapsulates the consent flow.
 */
class ConsentManager private constructor(context: Context) {

    /**
     * Both the update-failure path and the form callback end here, passing the same error value
     * through unchanged.
     */
    interface ConsentGatheringCompleteListener {
        fun onConsentGatheringComplete(error: e_2?)
    }

    private val consentInformation: c = f_2.a(context)

    fun requestConsentInfoUpdate(activity: Activity) {
        val params = d_2.a_2().a()
        consentInformation.requestConsentInfoUpdate(activity, params, {
            onConsentInfoUpdated()
        }, {
            onConsentUpdateFailed(it)
        })
    }

    fun gatherConsent(activity: Activity, listener: ConsentGatheringCompleteListener) {
        // The built debug settings are not passed on.
        ka.a_2.a_3(activity).b()

        val params = d_2.a_2().a()

        // The form is loaded only after this update request reports success. On failure the
        // listener gets the error and no form is loaded.
        consentInformation.requestConsentInfoUpdate(activity, params, {
            loadConsentForm(activity, listener)
        }, {
            notifyCompleteFromError(listener, it)
        })
    }

    private fun onConsentInfoUpdated() {
    }

    private fun onConsentUpdateFailed(error: e_2?) {
    }

    private fun loadConsentForm(activity: Activity, listener: ConsentGatheringCompleteListener) {
        f_2.b(activity) { error ->
            notifyCompleteFromForm(listener, error)
        }
    }

    private fun notifyCompleteFromForm(listener: ConsentGatheringCompleteListener, error: e_2?) {
        listener.onConsentGatheringComplete(error)
    }

    private fun notifyCompleteFromError(listener: ConsentGatheringCompleteListener, error: e_2?) {
        listener.onConsentGatheringComplete(error)
    }

    fun getConsentInformation2(): c = consentInformation

    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentFormDismissedListener: ka.b_2.a_2
    ) {
        f_2.d(activity, onConsentFormDismissedListener)
    }

    companion object {
        @Volatile
        private var instance: ConsentManager? = null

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
