/*
 * Callback split by kind, each kind using a captured object. Kind 0 ignores its argument. For a
 * ConsentManager2 whose region source is SERVER, it applies a silent reject when ads are
 * non-personalized and otherwise updates identifiers; any other source does nothing. Other kinds
 * move the stored ads partner consent on a ConsentInitializer over to a newly received partner
 * list. They derive a per-partner state from the status, the saved state and AGAP consent. When a
 * state is derived, they write it back into the settings together with the status.
 */
package consent4

import ads.partners.AdsBoolPartnerData
import ads.partners.AdsPartnerListStateInfo
import consent2.ConsentSource
import consent3.ConsentModule
import consent7.ConsentInitializer
import consent7.ConsentStatus
import java.util.logging.Level

internal class ConsentActionFunction(private val kind: Int, private val captured: Any) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val consentManager = captured as ConsentManager2
                val source = consentManager.regionProvider.source()
                if (source === ConsentSource.SERVER) {
                    if (consentManager.isAdsNonPersonalized()) {
                        consentManager.applySilentReject()
                    } else {
                        consentManager.updateIdentifiers()
                    }
                }
            }
            else -> {
                val partners = p1 as List<AdsBoolPartnerData>
                val initializer = captured as ConsentInitializer
                val settings = initializer.settings
                val status = settings.status()
                val vendorListState = settings.vendorListState()
                val adsPartnerListState = settings.adsPartnerListState()
                val agapState = initializer.storage.agapConsentState()
                // Keeps only vendor ids that have an AGAP entry and maps each to that entry, so
                // the !! lookup always finds a value.
                val agapIdToName = initializer.vendorIds
                    .filter { agapState.agapPartnersConsent.containsKey(it) }
                    .associateWith { agapState.agapPartnersConsent[it]!! }

                val logger = ConsentModule.logger
                if (logger.isEnabled) {
                    logger.javaLogger.log(
                        Level.CONFIG,
                        "[ConsentMigrate] AdsPartnerList change detected, state=$status, has vendorListStateInfo=${vendorListState != null}, has adsPartnerListStateInfo=${adsPartnerListState != null}"
                    )
                }

                var newState: AdsPartnerListStateInfo? = null
                val adsPartnerList = initializer.gdprState
                // With no saved partner state, every partner gets the same value from the status.
                // OUT_OF_GDPR and NEEDS_UPDATE leave the settings untouched.
                if (adsPartnerListState == null) {
                    newState = when (status) {
                        ConsentStatus.OUT_OF_GDPR, ConsentStatus.NEEDS_UPDATE -> {
                            null
                        }
                        ConsentStatus.CONSENT_GRANTED -> {
                            adsPartnerList.createConsentState(partners, isConsent = true)
                        }
                        ConsentStatus.CONSENT_DECLINED -> {
                            adsPartnerList.createConsentState(partners, isConsent = false)
                        }
                    }
                } else {
                    // With a saved state but no vendor list state, nothing is migrated.
                    if (vendorListState != null) {
                        // The new map holds only partners from the incoming list, so saved entries
                        // for partners no longer listed are dropped.
                        newState = AdsPartnerListStateInfo(partners.associate { item ->
                            val name = item.partnerName
                            // Lookup order is the saved value under the current name, then under
                            // the first of oldNames (in their order) present in the saved map,
                            // then AGAP consent for the gvlId, else false. For example, oldNames
                            // [A, B] with saved {B=true} gives true.
                            val oldValue = adsPartnerListState.boolPartnersConsent[name]
                                ?: (item.oldNames intersect adsPartnerListState.boolPartnersConsent.keys).firstOrNull()
                                    ?.let { adsPartnerListState.boolPartnersConsent[it] }
                            if (oldValue != null) {
                                name to oldValue
                            } else {
                                val consent = agapIdToName[item.gvlId] ?: false
                                name to consent
                            }
                        })
                    }
                }

                if (newState != null) {
                    initializer.settings = settings.copy(
                        adsPartnerListState = newState,
                        consentState = status
                    )
                    if (logger.isEnabled) {
                        logger.javaLogger.log(Level.CONFIG, "[ConsentMigrate] AdsPartnerList migrated: $adsPartnerListState -> $newState")
                    }
                }
            }
        }
    }
}
