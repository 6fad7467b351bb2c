/*
 * Keeps the analytics-partner consent: an overall PrivacyState plus two per-analytics maps,
 * purposes and legitimate interest, held in PrivacySettings. Reads combine those maps with the
 * current region and a remote config action. Writes go through updateState, which stores both maps
 * before the state. While the state is UNKNOWN at construction, the manager follows the easy
 * consent status and seeds default maps once that status is ACCEPTED; region changes are passed on
 * as consent changes.
 */
package consent.privacy

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import java.util.logging.Level
import consent3.ConsentModule
import agate.actionOf

internal class EPrivacyConsentManager(
    val privacySettings: PrivacySettings,
    dependencies: clock.Clock,
    private val regionProvider: consent2.ConsentController,
    val ccpaManager: app.settings.codec.EnumSettingStore,
    val analyticsState: app.consent4.AnalyticsListInfo,
    private val remoteConfig: agate.ComponentRegistrar,
) : app.consent.store.BaseConsentRepository<PrivacyState>(
    privacySettings, dependencies
) {

    private val stateMapper = app.consent4.AnalyticsStateFactory

    init {
        // Only a manager created with an UNKNOWN state follows the easy consent status; a decided
        // state never subscribes.
        if (getState() == PrivacyState.UNKNOWN) {
            observeCcpa()
        }
        // Every region update calls onRegionChanged.
        regionProvider.regionChanges.distinctUntilChanged().subscribe { onRegionChanged() }
    }

    private fun observeCcpa() {
        applyEasyAcceptedState()
        // Each easy consent status change runs applyEasyAcceptedState again.
        ccpaManager.changeFlow.map { ccpaManager.getState() }.subscribe { applyEasyAcceptedState() }
    }

    /**
     * Whether analytics are allowed depends on the region, so a region change is a change of this
     * consent too.
     */
    fun onRegionChanged() {
        emitChange()
    }

    fun acceptAllAnalytics() {
        val analyticsList = analyticsState.analyticsList
        // Records ACCEPTED with a state built from the analytics list as it is at the time of the
        // call.
        updateState(PrivacyState.ACCEPTED, stateMapper.createStateInfo(analyticsList))
    }

    fun getAnalyticsListState(): AnalyticsListStateInfo {
        // Outside the EU every analytics counts as accepted, without reading the stored maps.
        if (!isEuRegion()) return AnalyticsListStateInfo.ACCEPT_ALL

        // In the EU, one missing map is enough to deny all; both must be stored before their
        // values are used.
        return if (!privacySettings.analyticsPartnerConsent.exists() || !privacySettings.analyticsPartnerLegIntConsent.exists())
            AnalyticsListStateInfo.DENY_ALL
        else {
            AnalyticsListStateInfo(
                purposesConsent = privacySettings.analyticsPartnerConsent.get(),
                legIntConsent = privacySettings.analyticsPartnerLegIntConsent.get()
            )
        }
    }

    fun isEuRegion(): Boolean {
        // An unresolved region is treated like the EU, so consent is required until the region is
        // known.
        return regionProvider.currentRegion == consent2.ApplicabilityState.EU ||
            regionProvider.currentRegion == consent2.ApplicabilityState.UNKNOWN
    }

    fun isAnalyticsEnabled(analyticsData: AnalyticsData): Boolean {

        fun checkRemoteConfig(): Boolean {
            val config: agate.AGateConfig = remoteConfig.config.value
            return config.actionOf() == agate.AGateAction.BASIC
        }

        // Outside the EU a BASIC remote action enables every analytics at once. Otherwise the list
        // state decides, and an analytics absent from effectiveConsent reads as disabled because
        // only an explicit true passes.
        if (!isEuRegion() && checkRemoteConfig()) {
            return true
        } else {
            val effectiveConsent = getAnalyticsListState().effectiveConsent
            return effectiveConsent[analyticsData] == true
        }
    }

    internal fun updateState(state: PrivacyState, analyticsListStateInfo: AnalyticsListStateInfo) {
        // Both maps are written before setState, so once the new state is stored,
        // getAnalyticsListState already returns the matching maps.
        privacySettings.analyticsPartnerConsent.set(analyticsListStateInfo.purposesConsent)
        privacySettings.analyticsPartnerLegIntConsent.set(analyticsListStateInfo.legIntConsent)
        setState(state)
    }

    fun applyEasyAcceptedState() {
        val curState = getState()
        if (curState == PrivacyState.UNKNOWN) {
            // Seeds the DEFAULT maps only while the state is UNKNOWN, at least one map is missing
            // and the easy consent status is ACCEPTED. The state passed on is curState, so it
            // stays UNKNOWN and only the maps change.
            if ((!privacySettings.analyticsPartnerConsent.exists() || !privacySettings.analyticsPartnerLegIntConsent.exists()) &&
                ccpaManager.getState() == app.settings.codec.ConsentStatus.ACCEPTED
            ) {
                val logger = ConsentModule.instance
                if (logger.enabled) {
                    logger.delegate.log(Level.CONFIG, "[EPrivacyConsentManager] Update privacy state to easyAcceptedState")
                }
                updateState(curState, AnalyticsListStateInfo.DEFAULT)
            }
        }
    }

    /** The analytics consent with the choice per analytics, as the ad preferences read it. */
    val state: EPrivacyConsentState get() = EPrivacyConsentState(getState(), getAnalyticsListState())
}
