/*
 * Stores privacy consent standards in the ads SDK's analytics state and mirrors them to shared
 * preferences as a JSON array. initialize sets up the SDK only while its config is null, then
 * queues an n_2 task on the scheduled executor. addPrivacyStandard calls it first so the config
 * check that follows can pass. isConsentEnabled reads the flag from the SDK configuration only
 * when config, app key and user id are all present.
 */
package consent

import android.content.Context
import com.amazon.device.ads.n_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import privacy.CcpaConsent
import privacy.ConsentStandard
import privacy.CoppaConsent
import privacy.GdprConsent
import privacy.TcfConsent
import privacy.UsPrivacyConsent
import app.ads.AdCriticalError
import app.ads.AdErrorName
import app.ads.ErrorEvent
import app.ads.Log2
import app.ads.SdkInitializer

/**
 * Registers privacy consent standards with the ads SDK and persists them.
 */
object PrivacyConsentManager {

    @JvmField
    var consentVersion: String? = null

    /**
     * Initializes the SDK once and schedules the follow-up startup task.
     */
    @JvmStatic
    fun initialize(context: Context) {
        val sdkInitializer = SdkInitializer.instance
        // A null config marks the SDK as not yet set up, so later calls skip both initialization
        // and the scheduled task.
        if (sdkInitializer.components.config == null) {
            sdkInitializer.initialize(context)
            sdkInitializer.components.executorProvider.value.getScheduledExecutor()
                .execute(n_2(context, 7))
        }
    }

    /**
     * Returns whether consents are enabled. This is false when the SDK is not configured,
     * the app key or user id is missing, or the configuration cannot be read.
     */
    @JvmStatic
    fun isConsentEnabled(): Boolean {
        val sdkInitializer = SdkInitializer.instance
        val components = sdkInitializer.components
        if (components.config != null) {
            val appKey = components.appKey
            if (!appKey.isNullOrEmpty()) {
                val userId = components.userId
                if (!userId.isNullOrEmpty()) {
                    try {
                        // Any exception from the service locator or the configuration read is
                        // swallowed, and the method falls through to return false.
                        return sdkInitializer.getServiceLocator().getSdkConfiguration().consentEnabled
                    } catch (e: Exception) {
                    }
                }
            }
        }
        return false
    }

    /**
     * Adds a privacy standard (tracking consent) for the end user.
     */
    @JvmStatic
    fun addPrivacyStandard(context: Context, standard: ConsentStandard) {
        // If config is still null after this call, the whole method returns without storing or
        // reporting anything.
        initialize(context)
        val components = SdkInitializer.instance.components
        if (components.config != null) {
            val int = components.sessionProvider.value.session.tracker
            val analytics = int.analytics
            // A null or empty key skips straight to the persistence error report below.
            if (standard.key != null && standard.key.isNotEmpty()) {
                // Only these five consent types are stored; any other subclass is reported as a
                // subclassing error and logged as a warning.
                if (standard is GdprConsent || standard is CcpaConsent || standard is CoppaConsent || standard is TcfConsent || standard is UsPrivacyConsent) {
                    Log2.debug(
                        "Added privacy standard: " + standard.key + " with consent: " + standard.consent,
                        null
                    )
                    val standards = analytics.standards
                    // Entries are keyed by standard.key, so adding a second standard with the same
                    // key replaces the first.
                    standards[standard.key] = standard
                    val preferences = analytics.preferences
                    // Without preferences, the standard is kept only in the in-memory map.
                    if (preferences != null) {
                        val json = JSONArray()
                        // The whole map is serialized each time, so the saved string holds every
                        // current standard, not just the new one.
                        for (record in standards.values) {
                            val obj = JSONObject()
                            try {
                                obj.put("privacyStandard", record.standardName)
                                obj.put("consent", record.consent)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            json.put(obj)
                        }
                        preferences.edit().putString("privacy_standards", json.toString()).apply()
                    }
                    return
                }
                // Reporting failures are ignored so the warning is still logged.
                try {
                    int.reportDisplay(
                        ErrorEvent(
                            AdErrorName.ErrorType.SUBCLASSING_ERROR,
                            standard.javaClass.name,
                            "",
                            "",
                            null
                        )
                    )
                } catch (e: Exception) {
                }
                Log2.warning(
                    "Attempt to addDataUseConsent. Context and DataUseConsent cannot be null.",
                    null
                )
                return
            }
            try {
                int.reportDisplay(AdCriticalError(AdErrorName.ErrorType.PERSISTENCE_ERROR, "", "", ""))
            } catch (e: Exception) {
            }
            Log2.error("addDataUseConsent failed", null)
        }
    }
}
