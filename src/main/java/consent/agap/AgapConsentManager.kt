package consent.agap

import ads.partners.AdsPartnerListExtractor
import app.consent.store.BaseConsentRepository
import coroutines.ConsentScope
import clock.Clock as AdModuleDependencies
import consent5.ConsentStringEncoder
import encoder.DefaultConsentStringEncoder
import consent.privacy.EPrivacyConsentManager
import gdpr.GdprConsentSettings
import kotlinx.coroutines.launch
import migration.AgapConsentMigration
import partners.PartnerListProvider
import consent.agap.partners.PartnerConsentMapper
import consent7.ConsentStatus
import preferences2.PreferenceImpl

internal class AgapConsentManager(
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

    /**
     * The module's form: [partnerConsentMapper] gives the AGAP partners, [consentPresenter] is the
     * analytics (e-privacy) consent.
     */
    constructor(
        moduleDependencies: AdModuleDependencies,
        agapConsentStorage: AgapConsentSettings,
        gdprConsentStatus: GdprConsentSettings,
        partnerConsentMapper: PartnerConsentMapper,
        consentPresenter: EPrivacyConsentManager,
        adsPartnerListExtractor: AdsPartnerListExtractor
    ) : this(
        moduleDependencies, agapConsentStorage, gdprConsentStatus, partnerConsentMapper as PartnerListProvider, consentPresenter,
        adsPartnerListExtractor
    )

    private val gdprConsent = gdprConsentSettings

    private fun emitChange(state: AgapConsentState) = setState(state)

    /** The partners' consent and the partner list version it was given for (-1: none). */
    val stateInfo: AgapConsentStateInfo get() = currentStateInfo()

    val state: AgapConsentState get() = getState()

    /** Stores [state] with the partners' consent of [info], as accept-all of the ad preferences does. */
    fun update(state: AgapConsentState, info: AgapConsentStateInfo) = applyConsentState(state, info)

    /**
     * The ad preferences' answer [state], where there are AGAP partners ([enabled]): each partner's
     * consent follows it (PARTIAL keeps each one's), and none has consent while the GDPR consent is
     * not accepted, as the ad networks are given it.
     */
    fun updateAgapState(state: AgapConsentState, enabled: Boolean) {
        if (!enabled) return setState(state)
        val gdprAccepted = gdprConsent.state.get() == ConsentStatus.ACCEPTED
        val stored = currentStateInfo().agapPartnersConsent
        applyConsentState(
            state,
            AgapConsentStateInfo(
                stored.mapValues { (_, consent) ->
                    gdprAccepted && (state == AgapConsentState.ACCEPTED || state == AgapConsentState.PARTIAL && consent)
                },
                1
            )
        )
    }

    /**
     * The consent manager's answer: UNKNOWN (the consent cleared) forgets the partners' consent and
     * the string; any other gives every partner that answer's consent.
     */
    fun handleConsent(state: AgapConsentState) {
        if (state == AgapConsentState.UNKNOWN) {
            listOf(settings.partnerConsent(), settings.addtlConsent(), settings.consentString(), settings.version)
                .forEach { (it as PreferenceImpl<*>).clear() }
            setState(state)
        } else ConsentScope.launch {
            val partners = consentRepository.getPartners()
            applyConsentState(state, AgapConsentStateInfo(partners.associate { it.id to (state == AgapConsentState.ACCEPTED) }, 1))
        }
    }
}
