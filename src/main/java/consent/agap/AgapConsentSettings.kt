/*
 * Declares the stored values for AGAP consent: consent per partner id, the partner list version,
 * the spec number, the additional consent string and a migration flag.
 */
package consent.agap

import consent.ConsentSettings
import partners.PartnerListSettings
import preferences2.Preference

interface AgapConsentSettings : ConsentSettings<AgapConsentState>, PartnerListSettings {

    fun consentString(): Preference<Int>

    // IAB additional consent string (IABTCF_AddtlConsent)
    fun addtlConsent(): Preference<String>

    val version: Preference<Int>

    fun migrationDone(): Preference<Boolean>

    fun partnerConsent(): Preference<Map<Int, Boolean>>
}
