package consent.privacy

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import java.util.logging.Level
import consent3.ConsentModule
import agate.matches

internal class EPrivacyConsentManager(
    private val settings: PrivacySettings,
    dependencies: y0.AdModuleDependencies,
    private val regionProvider: consent2.ConsentController,
    val ccpaManager: app.settings.codec.EnumSettingStore,
    private val analyticsState: app.consent4.AnalyticsListInfo,
    private val remoteConfig: app.stopapp.RemoteConfig,
) : app.consent.store.BaseConsentRepository<PrivacyState>(
    settings, dependencies
) {

    private val stateMapper = app.consent4.AnalyticsStateFactory.instance

    /**
     * CCPA changes are observed only if the privacy state is still UNKNOWN when the manager is
     * built.
     */
    init {
        if (currentState() == PrivacyState.UNKNOWN) {
            observeCcpa()
        }
        // Every region update calls onRegionChanged through ConsentDispatcher mode 0.
        regionProvider.regionUpdates.g().l(ConsentDispatcher(this, 0)::invoke, gv.a_2.e, gv.a_2.c)
    }

    private fun observeCcpa() {
        applyEasyAcceptedState()
        val statusMapper = CallbackAdapter(FragmentDispatcher(this, 0), 0)
        // Each CCPA status change runs applyEasyAcceptedState again.
        mv.t_2(ccpaManager.changes, statusMapper).l(ConsentCallbacks(this, 0)::invoke, gv.a_2.e, gv.a_2.c)
    }

    fun acceptAllAnalytics() {
        val analyticsList = analyticsState.analyticsList
        updateState(PrivacyState.ACCEPTED, stateMapper.createStateInfo(analyticsList))
    }

    fun getAnalyticsListState(): AnalyticsListStateInfo {
        // Outside the EU everything counts as accepted, and stored consent is not read.
        if (!isEuRegion()) return AnalyticsListStateInfo.ACCEPT_ALL

        // Both consent maps must be stored; if either is missing, everything is denied.
        return if (!settings.analyticsPartnerConsent.exists() || !settings.analyticsPartnerLegIntConsent.exists())
            AnalyticsListStateInfo.DENY_ALL
        else {
            AnalyticsListStateInfo(
                purposesConsent = settings.analyticsPartnerConsent.get(),
                legIntConsent = settings.analyticsPartnerLegIntConsent.get()
            )
        }
    }

    fun isEuRegion(): Boolean {
        // An unknown region counts as EU, so consent is required until the region is known.
        return regionProvider.region == consent2.ApplicabilityState.EU ||
            regionProvider.region == consent2.ApplicabilityState.UNKNOWN
    }

    fun isAnalyticsEnabled(analyticsData: AnalyticsData): Boolean {

        fun checkRemoteConfig(): Boolean {
            val config: agate.AGateConfig = remoteConfig.agate.config.value
            return matches(config.actions, agate.AGateAction.BASIC)
        }

        // Outside the EU the remote BASIC action turns analytics on; otherwise stored consent
        // decides, and a missing entry counts as disabled.
        if (!isEuRegion() && checkRemoteConfig()) {
            return true
        } else {
            val effectiveConsent = getAnalyticsListState().effectiveConsent
            return effectiveConsent[analyticsData] == true
        }
    }

    private fun updateState(state: PrivacyState, analyticsListStateInfo: AnalyticsListStateInfo) {
        settings.analyticsPartnerConsent.set(analyticsListStateInfo.purposesConsent)
        settings.analyticsPartnerLegIntConsent.set(analyticsListStateInfo.legIntConsent)
        setState(state)
    }

    fun applyEasyAcceptedState() {
        val curState = currentState()
        if (curState == PrivacyState.UNKNOWN) {
            // Applies only when a consent map is missing and CCPA was accepted; the state stays
            // UNKNOWN, but default consent maps are stored.
            if ((!settings.analyticsPartnerConsent.exists() || !settings.analyticsPartnerLegIntConsent.exists()) &&
                ccpaManager.currentStatus() == app.settings.codec.ConsentStatus.ACCEPTED
            ) {
                val logger = ConsentModule.logger
                if (logger.enabled) {
                    logger.delegate.log(Level.CONFIG, "[EPrivacyConsentManager] Update privacy state to easyAcceptedState")
                }
                updateState(curState, AnalyticsListStateInfo.DEFAULT)
            }
        }
    }
}
