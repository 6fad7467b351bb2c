/*
 * Sets up consent reactions when the class is constructed. The init block first repairs missing
 * vendor list data for an accepted consent. It then subscribes chains that update partner
 * analytics state, notify AGAP of consent changes and pass ePrivacy state to the context. Every
 * chain subscribes on the given scheduler, which is computation by default. No call is needed
 * after construction.
 */
package consent7

import ads.partners.AdsPartnerListStateMapper
import app.consent4.AnalyticsStateFactory
import app.consent.vendorlist.VendorListMigrator
import consent.agap.AgapConsentManager
import consent.log.ConsentLog
import consent7.ConsentStatus
import consent.privacy.EPrivacyConsentManager
import consent4.ConsentManager2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import rxutils.distinctChanges
import java.util.logging.Level

internal class ConsentInitializer(
    consentManager: ConsentManager2,
    private val context: ConsentContext,
    private val agapManager: AgapConsentManager,
    private val ePrivacyManager: EPrivacyConsentManager,
    private val vendorListStateInfoHelper: VendorListMigrator,
    scheduler: Scheduler = Schedulers.computation()
) {

    private val partnerListMapper = AdsPartnerListStateMapper
    private val analyticsStateFactory = AnalyticsStateFactory
    private val consentCodes = setOf(2878)

    init {
        // An accepted consent must have its vendor list data stored; reload it when it is missing.
        if (context.getConsentState() == ConsentState.ACCEPTED &&
            (context.getVendorListVersion() == null || context.getVendorListLanguage() == null)
        ) {
            val log = ConsentLog.log
            val level = Level.FINE
            if (log.isEnabled) {
                log.logger.log(level, "Wrong consent state detected: running a fix")
            }
            // Reloads the vendor list and passes its version to the migrator. If the load fails,
            // -1 is passed instead.
            context.vendorListRepository
                .loadVendorList()
                .map { vendorList -> vendorList.version }
                .onErrorReturn { -1 }
                .doOnSuccess { version -> vendorListStateInfoHelper.update(version) }
                .subscribeOn(scheduler)
                .subscribe()
        }

        // combineLatest emits only after both settings and vendor list state have emitted at least
        // once. Pairs whose vendor list is not loaded are dropped. The mapped partner state then
        // goes through distinctChanges before analytics receives it.
        Observable
            .combineLatest(
                consentManager.settings.observeChanges(),
                context.vendorListRepository.stateSubject.hide()
            ) { settings, vendorListState -> settings to vendorListState }
            .filter { (_, vendorListState) -> vendorListState.isLoaded }
            .map { (settings, vendorListState) -> partnerListMapper.map(settings, vendorListState) }
            .distinctChanges()
            .doOnNext { partnersState -> analyticsStateFactory.apply(partnersState) }
            .subscribeOn(scheduler)
            .subscribe()

        // The enabled check runs on each event, so AGAP hears of a consent change only while it
        // reports enabled.
        context.events.consentChanged
            .filter { agapManager.isEnabled() }
            .doOnNext { agapManager.onConsentChanged() }
            .subscribeOn(scheduler)
            .subscribe()

        // When the ePrivacy state starts as UNKNOWN, the chain waits for the first known state,
        // passes it to the context once and then ends through firstOrError.
        if (ePrivacyManager.getState() == ConsentStatus.UNKNOWN) {
            ePrivacyManager.stateSubject
                .filter { state -> state != ConsentStatus.UNKNOWN }
                .firstOrError()
                .doOnSuccess { state -> context.onEPrivacyStateResolved(state) }
                .subscribeOn(scheduler)
                .subscribe()
        }

        // Later ePrivacy state changes are forwarded only while the consent state is ACCEPTED at
        // the time of the event.
        ePrivacyManager.events.stateChanged
            .filter { context.getConsentState() == ConsentState.ACCEPTED }
            .doOnNext { context.onEPrivacyStateChanged() }
            .subscribeOn(scheduler)
            .subscribe()
    }
}
