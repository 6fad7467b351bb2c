package consent.agap

import ads.partners.AdsPartnerListExtractor
import app.consent.store.BaseConsentRepository
import coroutines.ConsentScope
import dependencies.AdModuleDependencies
import consent5.ConsentStringEncoder
import encoder.DefaultConsentStringEncoder
import consent.privacy.EPrivacyConsentManager
import gdpr.GdprConsentSettings
import kotlinx.coroutines.launch
import migration.AgapConsentMigration
import partners.PartnerListProvider

class AgapConsentManager(
    adModuleDependencies: AdModuleDependencies,
    private val settings: AgapConsentSettings,
    gdprConsentSettings: GdprConsentSettings,
    private val consentRepository: PartnerListProvider,
    eprivacy: EPrivacyConsentManager,
    partnerListExtractor: AdsPartnerListExtractor
) : BaseConsentRepository<AgapConsentState>(settings, adModuleDependencies) {

    private val partnerConsentMapper: ConsentStringEncoder = DefaultConsentStringEncoder()

    init {
        val migration = AgapConsentMigration(
            settings,
            gdprConsentSettings,
            consentRepository,
            partnerListExtractor,
            eprivacy
        )
        // Migration runs asynchronously, so the constructor returns before it finishes.
        ConsentScope.launch { migration.migrate() }
        // keeps the stored addtlConsent string in line with the stored partner consent
        settings.addtlConsent().asObservable()
            .doAfterNext { addtlConsent ->
                val stateInfo = currentStateInfo()
                val expected = partnerConsentMapper.encode(stateInfo.agapPartnersConsent)
                // Skipped while unconfigured (version -1) or when the string already matches the
                // encoding. Once it is rewritten, the next check matches, so the same value is not
                // written again.
                if (stateInfo.version != -1 && addtlConsent != expected) {
                    settings.addtlConsent().set(expected)
                }
            }
            .subscribe()
    }

    /**
     * Reports stored consent only when the version is set and all three preferences exist.
     * Otherwise it returns an empty map with version -1, so partially written state reads as
     * unconfigured.
     */
    fun currentStateInfo(): AgapConsentStateInfo {
        val partnerVersion = settings.version.get()
        val partnersConsentPref = settings.partnerConsent()
        val addtlConsent = settings.addtlConsent()
        val consentString = settings.consentString()
        val isConfigured =
            partnerVersion != -1 && partnersConsentPref.exists() && addtlConsent.exists() && consentString.exists()
        val partnerConsent = if (isConfigured) {
            partnersConsentPref.get()
        } else emptyMap()
        return AgapConsentStateInfo(
            partnerConsent,
            if (isConfigured) partnerVersion
            else -1
        )
    }

    /**
     * All four preferences are written before emitChange, so listeners calling currentStateInfo
     * see the new state.
     */
    fun applyConsentState(state: AgapConsentState, consentStateInfo: AgapConsentStateInfo) {
        val partnersConsent = consentStateInfo.agapPartnersConsent
        settings.partnerConsent().set(partnersConsent)
        settings.consentString().set(partnerConsentMapper.version)
        settings.version.set(consentStateInfo.version)
        settings.addtlConsent()
            .set(partnerConsentMapper.encode(partnersConsent))

        emitChange(state)
    }

    /**
     * Runs in ConsentScope and returns before the state is applied. Partners 3 and 7 give {3=true,
     * 7=true} at version 1.
     */
    fun acceptAll() {
        ConsentScope.launch {
            val partners = consentRepository.getPartners()
            applyConsentState(
                AgapConsentState.ACCEPTED,
                AgapConsentStateInfo(partners.associate { it.id to true }, 1)
            )
        }
    }

    /**
     * Same as acceptAll but every flag is false, for example {3=false, 7=false}.
     */
    fun reject() {
        ConsentScope.launch {
            val partners = consentRepository.getPartners()
            applyConsentState(
                AgapConsentState.REJECTED,
                AgapConsentStateInfo(partners.associate { it.id to false }, 1)
            )
        }
    }

}
