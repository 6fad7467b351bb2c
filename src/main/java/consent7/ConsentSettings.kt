package consent7

import app.consent.bitset.BitSet
import app.consent.store.ConsentSettings as StoreConsentSettings
import preferences2.PreferenceImpl

/**
 * Store consent settings, read/write operations.
 *
 */
interface ConsentSettings : StoreConsentSettings<ConsentStatus> {

    val gppString: String

    val gppSid: String

    /**
     * [PreferenceImpl] to operate with [Map].
     */
    val iabPartnerConsent: PreferenceImpl<Map<String, Any>>

    /**
     * [PreferenceImpl] to operate with [Map].
     */
    val boolPartnerConsent: PreferenceImpl<Map<String, Any>>

    /**
     * Remove the US privacy string.
     */
    fun clear()

    /**
     * Add all entries to preferences, skipping blank keys.
     */
    fun putAll(params: Map<String, Any>)

    /**
     * Store the trimmed value unless the key is blank.
     */
    fun putString(key: String, value: String)

    /**
     * Unlike putString, this neither skips blank keys nor trims the value.
     */
    fun setString(key: String, value: String)

    /**
     * The value comes before the key here, the opposite of setString.
     */
    fun setInt(value: Int, key: String)

    /**
     * Remove all IAB GPP and TCF preferences.
     * @param keys parameters to keep
     */
    fun removeKeysExcept(keys: List<String>?)

    val vendors: PreferenceImpl<BitSet>
    val purposes: PreferenceImpl<BitSet>
    /**
     * Reads null when nothing is stored. Assigning null leaves any stored value in place.
     */
    var disclosedVendors: BitSet?
    val legIntPurposes: PreferenceImpl<BitSet>
    val legIntVendors: PreferenceImpl<BitSet>

    val vendorListStateInfoVersion: PreferenceImpl<Int>
    val vendorListStateInfoSpecification: PreferenceImpl<Int>

    /**
     * Stored under the raw IABTCF_ key, so removeKeysExcept also removes it unless that key is
     * listed.
     */
    val tcString: PreferenceImpl<String>
    val gdprApplies: PreferenceImpl<Int>
}
