/*
 * Backs PrivacySettings with preferences from the given factory. The state is stored as its
 * numeric id in text, and both consent maps are stored as Gson-serialized Map<AnalyticsData,
 * Boolean> values.
 */
package consent.privacy

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal class PrivacySettingsImpl(
    private val factory: app.consent3.PreferenceFactory,
    private val gson: Gson,
) : app.consent.store.ConsentPreferences<PrivacyState>(
    preferences = factory,
    defaultState = PrivacyState.UNKNOWN,
    serializer = object : preferences2.Preference.Converter<PrivacyState> {
        override fun serialize(value: PrivacyState): String {
            // The id is written as a decimal string; for example, id 2 is stored as "2".
            return value.id.toString()
        }

        override fun deserialize(value: String): PrivacyState {
            // Text that is not a number, or a number that matches no PrivacyState id, falls back
            // to UNKNOWN instead of failing.
            return value.toIntOrNull()?.let { newValue ->
                PrivacyState.values().find { it.id == newValue }
            } ?: PrivacyState.UNKNOWN
        }
    }
), PrivacySettings {
    // This is a getter, so each read calls createSerializedPreference again. The TypeToken keeps
    // the generic map type that Gson needs to rebuild keys and values.
    override val analyticsPartnerLegIntConsent: preferences2.PreferenceImpl<Map<AnalyticsData, Boolean>>
        get() = createSerializedPreference(
            "analyticsPartnerLegIntConsent", gson, object : TypeToken<Map<AnalyticsData, Boolean>>() {}
        )

    override val analyticsPartnerConsent: preferences2.PreferenceImpl<Map<AnalyticsData, Boolean>>
        get() = createSerializedPreference(
            "analyticsPartnerConsent", gson, object : TypeToken<Map<AnalyticsData, Boolean>>() {}
        )

    override val analyticsListVersion: preferences2.PreferenceImpl<Int>
        // Unset reads as -1, so AnalyticsListInfo sees a first run and stores version 0.
        get() = factory.intPref(-1, "analyticsListVersion")
}
