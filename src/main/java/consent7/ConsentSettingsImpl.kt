/*
 * Persists consent state across two stores. The parent preferences class stores the status as its
 * numeric code, along with the vendor list values and the BitSets, which go through
 * BitSetSerializer. The storage factory reads and writes raw IAB keys such as IABTCF_TCString and
 * IABGPP_GppSID. Most properties build a new preference object on each access, while tcString and
 * gdprApplies are created once at construction.
 */
package consent7

import ads.partners.AdsSettings
import app.consent.bitset.BitSet
import app.consent.bitset.BitSetImpl
import app.consent.bitset.BitSetSerializer
import app.consent.store.ConsentPreferences
import app.consent.vendorlist.VendorListSettings
import com.google.gson.reflect.TypeToken
import crashlytics.CrashlyticsLogger
import preferences2.Preference
import preferences2.PreferenceImpl

internal final class ConsentSettingsImpl(factory: app.consent3.PreferenceFactory, private val storage: preferences2.PreferenceFactory, private val gson: com.google.gson.Gson) :
    ConsentPreferences<ConsentStatus>(
        factory, ConsentStatus.UNKNOWN,
        object : Preference.Converter<ConsentStatus> {
            /**
             * Parses the text as an int and returns the status whose code matches. Non-numeric
             * text, or a number that no status uses, gives UNKNOWN.
             */
            override fun deserialize(value: String): ConsentStatus {
                value.toIntOrNull()?.let { code ->
                    ConsentStatus.values().firstOrNull { it.code == code }?.let { return it }
                }
                return ConsentStatus.UNKNOWN
            }

            override fun serialize(value: ConsentStatus): String {
                return value.code.toString()
            }

        }
    ),
    ConsentSettings,
    VendorListSettings,
    AdsSettings {

    // Created on first use and shared by the getter and setter of disclosedVendors. It is built
    // through the factory passed to the constructor.
    private val disclosedVendorsLazy = lazy<PreferenceImpl<BitSet>> {
        factory.objectPref("disclosedVendors", BitSetImpl(), BitSetSerializer())
    }

    override val purposes: PreferenceImpl<BitSet>
        get() = preferences.objectPref(
            "purposes", BitSetImpl(), BitSetSerializer()
        )

    // Unlike putString, this stores the value untrimmed and does not skip blank keys.
    override fun setString(key: String, value: String) {
        storage.stringPreference(key).set(value)
    }

    override val vendorListStateInfoVersion: PreferenceImpl<Int>
        get() {
            return preferences.intPref(-1, "vendorListStateInfoVersion")
        }

    override val iabPartnerConsent: PreferenceImpl<Map<String, Any>>
        get() {
            // A new serialized preference is built on each access. The anonymous TypeToken keeps
            // the Map<String, Any> type for Gson.
            return createSerializedPreference("iabPartnerConsent", gson, object : TypeToken<Map<String, Any>>() {})
        }

    override val legIntPurposes: PreferenceImpl<BitSet>
        get() = preferences.objectPref(
            "legIntPurposes", BitSetImpl(), BitSetSerializer()
        )

    override val gppString: String get() = readString("IABGPP_HDR_GppString")

    override val legIntVendors: PreferenceImpl<BitSet>
        get() = preferences.objectPref(
            "legIntVendors", BitSetImpl(), BitSetSerializer()
        )

    override fun setInt(value: Int, key: String) {
        storage.intPreference(key).set(value)
    }

    // Removes only the US privacy string; the IAB TCF and GPP keys are removed by
    // removeKeysExcept. apply writes in the background.
    override fun clear() {
        storage.preferences.edit().apply {
            remove("IABUSPrivacy_String")
            apply()
        }
    }

    override val vendors: PreferenceImpl<BitSet>
        get() = preferences.objectPref(
            "vendors", BitSetImpl(), BitSetSerializer()
        )

    override fun putString(key: String, value: String) {
        if (key.isBlank()) return
        storage.stringPreference(key).set(value.trim())
    }

    override var disclosedVendors: BitSet?
        get() {
            // Returns null unless the built disclosedVendors key is present in the underlying
            // preferences. This tells a never-stored value apart from the empty BitSet default.
            return preferences.buildKey("disclosedVendors")
                .takeIf { preferences.prefs.preferences.contains(it) }
                ?.let { disclosedVendorsLazy.value.get() }
        }
        set(value) {
            // Assigning null leaves any stored value in place instead of removing it.
            value?.let { disclosedVendorsLazy.value.set(it) }
        }

    override val gppSid: String get() = readString("IABGPP_GppSID")

    // Writes all entries through one editor and commits them together at the end. A blank key is
    // skipped, and an entry that fails is reported without stopping the others.
    override fun putAll(params: Map<String, Any>) {
        storage.preferences.edit().run {
            params.forEach { (key, value) ->
                if (key.isBlank()) {
                    return@forEach
                }

                runCatching {
                    // Inside run, the editor is the nearest receiver, so putString here is the
                    // editor's and does not trim. Doubles are narrowed to Float, and any other
                    // type is stored as its toString text.
                    when (value) {
                        is String -> putString(key, value)
                        is Long -> putLong(key, value)
                        is Int -> putInt(key, value)
                        is Boolean -> putBoolean(key, value)
                        is Float -> putFloat(key, value)
                        is Double -> putFloat(key, value.toFloat())
                        else -> putString(key, value.toString())
                    }
                }.onFailure {
                    // Wraps the failure in an exception tagged AAM-5131 with the original as its
                    // cause.
                    CrashlyticsLogger.report(Exception("AAM-5131").apply {
                        initCause(it)
                    })
                }
            }
            // commit writes synchronously, so the values are on disk when putAll returns.
            commit()
        }
    }

    override val boolPartnerConsent: PreferenceImpl<Map<String, Any>>
        get() {
            return createSerializedPreference("boolPartnerConsent", gson, object : TypeToken<Map<String, Any>>() {})
        }

    override fun getVendorListVersion(): PreferenceImpl<Int> {
        return preferences.intPref(-1, "vendorListVersion")
    }

    override fun getVendorListLanguage(): PreferenceImpl<String> {
        return preferences.stringPref("vendorListLanguage")
    }

    override fun getSpecificationVersion(): PreferenceImpl<Int> {
        return preferences.intPref(2, "vendorListSpecification")
    }

    override fun getVendorListPackageName(): PreferenceImpl<String> {
        return preferences.stringPref("vendorListRequestedLanguage")
    }

    override fun getVendorsCount(): PreferenceImpl<Int> {
        return preferences.intPref(0, "vendorsCount")
    }

    override val versionStorage: PreferenceImpl<Int>
        get() = preferences.intPref(0, "adsPartnerListVersion")

    // Built once and keyed by the raw IAB name in storage, not through the prefixed preferences.
    override val tcString: PreferenceImpl<String> = storage.stringPreference("IABTCF_TCString")

    override val gdprApplies: PreferenceImpl<Int> = storage.intPreference("IABTCF_gdprApplies")

    override val vendorListStateInfoSpecification: PreferenceImpl<Int>
        get() {
            return preferences.intPref(2, "vendorListStateInfoSpecification")
        }

    // Removes each stored key whose name contains IABGPP_ or IABTCF_ anywhere, unless it is listed
    // in keys; a null list keeps none. For example, keys [IABTCF_gdprApplies] removes
    // IABTCF_TCString but keeps IABTCF_gdprApplies. Keys without either marker are never touched.
    override fun removeKeysExcept(keys: List<String>?) {
        val editor = storage.preferences.edit()
        storage.preferences.all.keys
            .filter { it.contains("IABGPP_") || it.contains("IABTCF_") }
            .filterNot { keys.orEmpty().contains(it) }
            .forEach { editor.remove(it) }
        editor.apply()
    }

    // Trims the key before reading and turns any failure during the read into an empty string, so
    // gppString and gppSid do not throw from here.
    fun readString(key: String): String {
        return runCatching {
            storage.stringPreference(key.trim()).get()
        }.getOrDefault("")
    }
}
