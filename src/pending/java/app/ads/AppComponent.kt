/*
 * Builds a ConsentManager on first use and exposes it as the session. Its lazy body takes secure
 * preferences and a tracker from the two injected providers and wraps them in client, tracker, API
 * and cache objects. It then forces the config, preferences and GPP SID lazies in that order and
 * gives the manager default consent settings.
 */
package app.ads

import android.preference.PreferenceManager

internal class AppComponent(
    androidComponent: AppServices,
    trackerComponent: TrackerProvider,
) : SessionProvider {
    /**
     * The body reads config and preferences, which are declared below; this works because it only
     * runs on the first manager.value, after construction has finished.
     */
    val manager = lazy {
        val safePrefs = androidComponent.securePreferences
        val vendorTracker = trackerComponent.tracker
        val client = AnalyticsClient(safePrefs, vendorTracker)
        val eventTracker = EventTrackerWrapper(client, vendorTracker)
        val api = ApiHolder(client)
        val firebase = FirebaseAnalyticsComponent()
        val cache = SessionHolder(client)
        val config = config.value
        val preferences = preferences.value
        // Forces the stored GPP SID to be read, although it is not passed on
        val gppSid = gppSid.value
        ConsentManager(
            eventTracker, api, firebase, cache, config, preferences
        ).apply { consentSettings = AppConfig.ConsentSettings() }
    }

    /**
     * config and preferences each wrap the default shared preferences of the same app context.
     */
    private val config = lazy {
        val appPrefs = PreferenceManager
            .getDefaultSharedPreferences(androidComponent.context)
        PrefsHolder(appPrefs)
    }

    private val preferences = lazy {
        val namedPrefs = PreferenceManager
            .getDefaultSharedPreferences(androidComponent.context)
        PrefsWrapper(namedPrefs)
    }

    private val gppSid = lazy {
        preferences.value.preferences.getString("IABGPP_GppSID", null)
    }

    override val session: ConsentManager get() = manager.value
}
