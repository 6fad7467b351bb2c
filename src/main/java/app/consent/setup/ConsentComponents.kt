/*
 * Builds one consent listener around each consent dependency passed in, so each listener follows
 * one source of consent state. The field names do not match the listener types: for example,
 * storage is the limit-ad listener and cacheSource is the CCPA listener. Callers read the fields
 * individually to build their own listener groups.
 */
package app.consent.setup

import analytics.consent.AgapConsentListener
import analytics.consent.ApplicabilityListener
import analytics.consent.CcpaConsentListener
import analytics.consent.CompositeConsentListener
import analytics.consent.EasyConsentListener
import analytics.consent.GdprConsentListener
import analytics.consent.LimitAdListener
import analytics.consent.RegionDetectionListener
import app.settings.codec.EnumSettingStore
import consent.agap.AgapConsentManager
import consent.lat.LatProvider
import consent2.ConsentController
import consent6.CcpaPresenter
import consent7.GdprStateProvider

internal class ConsentComponents(
    latProvider: LatProvider,
    consentController: ConsentController,
    enumDiskStateStore: EnumSettingStore,
    gdprStateProvider: GdprStateProvider,
    ccpaPresenter: CcpaPresenter,
    agapConsentManager: AgapConsentManager
) {

    val storage: LimitAdListener = LimitAdListener(latProvider)

    val syncer: ApplicabilityListener = ApplicabilityListener(consentController)

    val settingsSource: RegionDetectionListener = RegionDetectionListener(consentController)

    val ccpaSettings: EasyConsentListener = EasyConsentListener(enumDiskStateStore)

    val sessionSource: GdprConsentListener = GdprConsentListener(gdprStateProvider)

    val cacheSource: CcpaConsentListener = CcpaConsentListener(ccpaPresenter)

    val gdprSource: AgapConsentListener = AgapConsentListener(agapConsentManager)

    /**
     * Groups five of the seven listeners. settingsSource and gdprSource are left out, so code that
     * needs every listener must build its own composite.
     */
    val cache: CompositeConsentListener = CompositeConsentListener(
        storage,
        syncer,
        ccpaSettings,
        sessionSource,
        cacheSource
    )
}
