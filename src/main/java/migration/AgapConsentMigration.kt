package migration

import ads.partners.AdsBoolPartnerData
import ads.partners.AdsIabPartnerData
import ads.partners.AdsPartnerListExtractor
import consent.agap.AgapConsentSettings
import consent.agap.AgapConsentState
import consent.privacy.EPrivacyConsentManager
import consent7.ConsentStatus
import encoder.DefaultConsentStringEncoder
import gdpr.GdprConsentSettings
import partners.PartnerListProvider

/**
 * Gives a GDPR answer stored by a version without the AGAP consent its AGAP part, once.
 */
internal class AgapConsentMigration(
    private val settings: AgapConsentSettings,
    private val gdprConsentSettings: GdprConsentSettings,
    private val partnerListProvider: PartnerListProvider,
    private val partnerListExtractor: AdsPartnerListExtractor,
    eprivacy: EPrivacyConsentManager
) {

    /**
     * Where a GDPR answer is stored and no AGAP consent, each AGAP partner gets the consent its ad
     * network has under that answer: all where it was accepted, else an IAB vendor's by its vendor
     * consent and another network's by its consent by name. Runs once; later calls do nothing.
     */
    suspend fun migrate() {
        if (settings.migrationDone().get()) return
        val gdprState = gdprConsentSettings.state.get()
        if (settings.version.get() == -1 && gdprState != ConsentStatus.UNKNOWN) {
            val lists = partnerListExtractor.lists()
            val vendors = gdprConsentSettings.vendors.get()
            val byName = gdprConsentSettings.boolPartnerConsent.get()
            val networkConsent = lists.iabPartners.filterIsInstance<AdsIabPartnerData>()
                .mapNotNull { partner -> partner.agapId?.let { it to vendors[partner.vendorId] } } +
                lists.boolPartners.filterIsInstance<AdsBoolPartnerData>()
                    .mapNotNull { partner -> partner.agapId?.let { it to (byName[partner.name] == true) } }
            val accepted = gdprState == ConsentStatus.ACCEPTED
            val consent = partnerListProvider.getPartners()
                .associate { partner -> partner.id to (accepted || networkConsent.any { it == partner.id to true }) }
            val encoder = DefaultConsentStringEncoder()
            settings.partnerConsent().set(consent)
            settings.consentString().set(encoder.getVersion())
            settings.version.set(1)
            settings.addtlConsent().set(encoder.encode(consent))
            settings.state.set(
                when {
                    consent.values.all { it } -> AgapConsentState.ACCEPTED
                    consent.values.none { it } -> AgapConsentState.REJECTED
                    else -> AgapConsentState.PARTIAL
                }
            )
        }
        settings.migrationDone().set(true)
    }
}
