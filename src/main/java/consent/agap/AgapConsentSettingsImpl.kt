/*
 * Stores AGAP consent in preferences. The consent state is kept as its integer value, and the
 * partner map is kept as Gson JSON. The IAB additional consent string goes to the default store;
 * every other value goes to the consent store.
 */
package consent.agap

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import consent.BaseConsentSettings
import prefs.ConverterPreference
import preferences2.Preference
import prefs.PreferenceFactory
import app.consent3.PreferenceFactory as ConsentPreferences

class AgapConsentSettingsImpl(
    consentPreferences: ConsentPreferences,
    defaultPreferences: PreferenceFactory,
    private val gson: Gson
) : BaseConsentSettings<AgapConsentState>(
    consentPreferences,
    AgapConsentState.UNKNOWN,
    object : ConverterPreference.Converter<AgapConsentState> {
        /**
         * An unparseable or unknown stored value falls back to UNKNOWN. For example, "x" gives
         * null, and no state has a value of null, so the result is UNKNOWN.
         */
        override fun deserialize(serialized: String): AgapConsentState {
            val value = serialized.toIntOrNull()
            return AgapConsentState.values().firstOrNull { it.value == value } ?: AgapConsentState.UNKNOWN
        }

        override fun serialize(value: AgapConsentState): String {
            // Stored as the decimal string of the state's int value, which deserialize reads back.
            return value.value.toString()
        }
    }
), AgapConsentSettings {

    // Kept in the default preference store under the IAB TCF key name, apart from the other
    // values.
    private val addtlConsent: Preference<String> = defaultPreferences.stringPreference("IABTCF_AddtlConsent")
    // The default of -1 means no partner list version. AgapConsentManager treats -1 as not
    // configured.
    override val version: Preference<Int> =
        consentPreferences.intPref(-1, "agapPartnerListVersion")
    private val consentString: Preference<Int> =
        consentPreferences.intPref(0, "agapConsentStringSpecification")
    private val vendorsCount: Preference<Int> =
        consentPreferences.intPref(0, "agapVendorsCount")
    private val vendorsVersionName: Preference<String> =
        consentPreferences.stringPref("agapVendorsVersionName")
    // Reads false until set.
    private val migrationDone: Preference<Boolean> = consentPreferences.booleanPref("agapMigrationDone")


    override fun addtlConsent(): Preference<String> {
        return addtlConsent
    }

    override fun migrationDone(): Preference<Boolean> {
        return migrationDone
    }

    override fun consentString(): Preference<Int> {
        return consentString
    }

    override fun vendorsCount(): Preference<Int> = vendorsCount
    // Built anew on each call. The TypeToken keeps the Map<Int, Boolean> type, so Gson restores
    // the keys as Int.
    override fun partnerConsent(): Preference<Map<Int, Boolean>> =
        createSerializedPreference("agapPartnerConsent", gson, object : TypeToken<Map<Int, Boolean>>() {})
    override fun vendorsVersionName(): Preference<String> = vendorsVersionName

}
