package consent4

import activitytracker.ActivityTracker
import activityutils.isGone
import consent.agap.AgapConsentManager
import consent.agap.AgapConsentState
import app.stopapp.AgateEvent
import agate.ComponentRegistrar
import agate.isAgateEnabled
import agateconfig.isBlocked
import agateconfig.isNpa
import app.config.ConfigProvider2
import analyticsfilter.filterByLegIntPurposes
import analyticsfilter.filterByPurposes
import consent.analytics.AnonLoggerParams
import bx.f1_2
import bx.i1_2
import consent6.CcpaConsentState
import consent6.CcpaPresenter
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import com.lorrafen.consent2.ui.consent.ConsentActivity
import consentflow.ConsentFlowMode
import consentlog.ConsentLog
import app.userdata.UserDataDeleter
import easyconsent.ConsentStatus2
import app.settings.codec.EnumSettingStore
import consent.privacy.EPrivacyConsentManager
import eprivacy.PrivacyState
import lambdas.b
import gdpr.ConsentStatus
import consent7.GdprStateProvider
import gdprsync.GdprSyncJob
import identification.Identification
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import consent.lat.LatProvider
import app.network.ConnectionManager
import primarydeletion.PrimaryDataDeleter
import consent2.ApplicabilityState
import region.AppliesResponse
import consent2.ConsentController
import consent2.ConsentSource
import app.coroutine.AppScopes
import secondarydeletion.SecondaryDataDeleter
import tk.SessionTracker

/**
 * Coordinates the start check (applies request and agate refresh), publishes the ConsentResult and
 * switches the Adjust and Firebase IDs to match agate and consent state.
 */
class ConsentManagerImpl(
    val settings: InitialCheckState,
    val analyticsParams: AnonLoggerParams,
    val identification: Identification,
    val easyGdprState: EnumSettingStore,
    override val flowConfig: GdprStateProvider,
    val remoteConfig: CcpaPresenter,
    override val privacyConsent: EPrivacyConsentManager,
    override val consentStorage: AgapConsentManager,
    val regionProvider: ConsentController,
    latProvider: LatProvider,
    sessionTracker: SessionTracker,
    val activityTracker: ActivityTracker,
    val consent: ConsentManager,
    val connectionManager: ConnectionManager,
    val agateController: ConfigProvider2,
    val agate: ComponentRegistrar
) : ConsentComponents {

    val launchWindow = LaunchWindowFeature()

    val checkCompletion = wv.b_2()

    val startSignal = wv.a_2<Unit>()

    val privacyStateChanges = mv.t_2(privacyConsent.stateObservable.k(Unit)) { privacyConsent.state }

    // Any region, GDPR, CCPA or e-privacy change, debounced
    val consentChanges = mv.t_2(
        av.h.j(
            listOf(
                mv.t_2(mv.c0(regionProvider.regionChanges)) { Unit },
                flowConfig.stateObservable,
                remoteConfig.stateObservable,
                privacyConsent.stateObservable
            )
        ).k(Unit).f(100L, TimeUnit.MILLISECONDS)
    ) { resolveConsentResult() }.g()

    val consentResult = wv.a_2<ConsentResult>()

    var primaryCache: UserDataDeleter = PrimaryDataDeleter()
    var secondaryCache: UserDataDeleter = SecondaryDataDeleter()

    /**
     * Fallback if the start check stalls: after checkTimeoutMillis it completes with
     * completedByTimeout = true. Every completing path in completeStartCheck cancels and nulls
     * this job.
     */
    var checkJob: Job? = AppScopes.defaultScope.launch {
        delay(sessionTracker.checkTimeoutMillis)
        completeStartCheck(completedByTimeout = true)
    }

    init {
        // Request gating is set from the current agate config before the first start check runs.
        when {
            isBlockedByAgate() -> {
                if (ConsentLog.isEnabled) {
                    ConsentLog.logger.log(
                        Level.WARNING,
                        "[ConsentManager][start_check] User BLOCKED by Agate. Disable requests"
                    )
                }
                setCheckEnabled(false)
            }

            else -> setCheckEnabled(true)
        }

        AppScopes.defaultScope.launch {
            // checkAgate is false only on the first session, so only then is an applies request
            // sent; later sessions just refresh agate.
            runStartCheck(null, !sessionTracker.isFirstSession)
        }

        // Results are observed only until consent is finished; clearConsent re-registers them
        // after a reset.
        if (!settings.consentFinished.get()) {
            observeResults()
        }

        // Session changes rerun the start check with checkAgate = true, so no applies request is
        // sent. They are filtered by checkCompletion.d() and skipped while blocked by agate.
        bx.k_2.s(
            f1_2(
                bx.k_2.k(sessionTracker.sessionStates.map { Unit }, 1)
                    .filter { checkCompletion.d() }
                    .filter { !isBlockedByAgate() },
                { runStartCheck(null, true) },
                0
            ),
            AppScopes.defaultScope
        )

        uv.a_2.c(
            mv.d0_2(privacyConsent.stateObservable.k(Unit)) { checkCompletion.d() },
            null,
            null,
            { updateIdentifiers() },
            3
        )

        uv.a_2.a(
            jv.g_2(mv.h(mv.j_2(consentFinishedAfterCheck()) { it == true })),
            uv.a_2.b_4,
            { updateIdentifiers() }
        )

        uv.a_2.c(mv.c0(regionProvider.regionChanges).g(), null, null, { updateIdentifiers() }, 3)

        uv.a_2.c(mv.c0(latProvider.latChanges).g(), null, null, { updateIdentifiers() }, 3)

        // Offline at construction: once the network is available and the region flow emits, the
        // check reruns with checkAgate = false, so the applies request is sent then.
        if (!connectionManager.isNetworkAvailable) {
            bx.k_2.s(
                f1_2(
                    i1_2(connectionManager.networkStateFlow(), regionProvider.regionFlow) { isAvailable, _ -> isAvailable }
                        .filter { it },
                    { runStartCheck(null, false) },
                    0
                ),
                AppScopes.defaultScope
            )
            bx.k_2.s(
                bx.h0_2(
                    connectionManager.networkStateFlow()
                        .filter { it }
                        .filter { !checkCompletion.d() },
                    { }
                ),
                AppScopes.defaultScope
            )
        }
    }

    fun clearConsent() {
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.WARNING, "[ConsentManager] clearConsent")
        }

        val emptyState = AnalyticsListStateInfo.EMPTY
        val privacySettings = privacyConsent.settings
        privacySettings.purposesConsentPref.set(emptyState.purposesConsent)
        privacySettings.legIntConsentPref.set(emptyState.legIntConsent)
        privacySettings.purposesConsentPref.set(emptyMap())
        privacyConsent.setState(PrivacyState.UNKNOWN)
        // The leg-int pref is deleted, not left empty, so applySilentReject sees it as unset with
        // state UNKNOWN and falls back to the default leg-int values.
        privacySettings.legIntConsentPref.delete()
        privacyConsent.commit()

        val storageSettings = consentStorage.settings
        storageSettings.consentState.delete()
        storageSettings.consentTimestamp.delete()
        storageSettings.version.delete()
        storageSettings.firstShownTimestamp.delete()
        storageSettings.lastShownTimestamp.delete()
        storageSettings.purposes.delete()
        storageSettings.vendors.delete()
        consentStorage.handleConsent(AgapConsentState.UNKNOWN)

        // flowConfig.clear() runs on the io scope and is not awaited by the rest of this reset.
        AppScopes.ioScope.launch {
            flowConfig.clear()
        }

        remoteConfig.settings.statePref.delete()
        remoteConfig.setState(CcpaConsentState.UNKNOWN)

        // Reset to false before observeResults so a later FINISH can set it to true again.
        settings.consentFinished.set(false)
        observeResults()
    }

    fun consentFinishedAfterCheck() =
        lv.a_2(
            jv.j_2(checkCompletion) { updateIdentifiers() },
            settings.consentFinished.asObservable()
        )

    /**
     * The region must come from the server or the network must be available, so a MANUAL fallback
     * region while offline never asks for GDPR consent.
     */
    fun needsGdprConsent(): Boolean = with(regionProvider) {
        (currentRegion == ApplicabilityState.EU) &&
                (flowConfig.state == ConsentStatus.UNKNOWN) &&
                (connectionManager.isNetworkAvailable || currentSource == ConsentSource.SERVER)
    }

    fun isBlockedByAgate(): Boolean = agate.isAgateEnabled &&
            agate.configHolder.config.value.agateConfig.isBlocked

    /**
     * Decide what action to take.
     */
    fun resolveConsentResult(): ConsentResult = when {
        isBlockedByAgate() -> ConsentResult.BLOCKED_BY_AGATE
        easyGdprState.state == ConsentStatus2.UNKNOWN -> ConsentResult.SHOW_EASY_CONSENT
        privacyConsent.applies &&
                privacyConsent.state == PrivacyState.UNKNOWN &&
                (connectionManager.isNetworkAvailable || regionProvider.currentSource == ConsentSource.SERVER) ->
            ConsentResult.SHOW_ADS_CONSENT

        needsGdprConsent() ->
            if (isConsentCompleted()) ConsentResult.FINISH else ConsentResult.SHOW_ADS_CONSENT

        else -> ConsentResult.FINISH
    }

    fun isAdsNonPersonalized(): Boolean = agate.isAgateEnabled &&
            agate.configHolder.config.value.agateConfig.isNpa

    fun isConsentCompleted(): Boolean {
        return settings.consentFinished.get() && checkCompletion.d()
    }

    suspend fun handleApplyResult(result: Result<AppliesResponse>?) {
        // An UNKNOWN region always falls back to EU with source MANUAL, whether or not the request
        // succeeded. MANUAL makes updateIdentifiers skip while the privacy state is UNKNOWN.
        if (regionProvider.currentRegion == ApplicabilityState.UNKNOWN) {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(
                    Level.CONFIG,
                    "[ConsentManager] region detection fallback to ${ApplicabilityState.EU}"
                )
            }
            regionProvider.apply {
                sourcePref.set(ConsentSource.MANUAL)
                regionPref.set(ApplicabilityState.EU)
            }
        }

        if (result != null && result.isSuccess) {
            val response = result.getOrNull()
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(
                    Level.CONFIG,
                    "[ConsentManager] applies request succeeded. Region: ${response?.region}"
                )
            }

            // Clear only while the start check is still running
            if (!checkCompletion.d() && response != null && response.easyGdprForce) {
                clearConsent()
            } else if (response != null && response.easyGdprForce) {
                if (ConsentLog.isEnabled) {
                    ConsentLog.logger.log(
                        Level.WARNING,
                        "[ConsentManager] easyGdprForce received. Skip clear due to timeout"
                    )
                }
            }

            // The agate config is updated from every non-null response, even when the clear was
            // skipped.
            if (response != null) {
                agate.dispatch(AgateEvent.UpdateConfig(response.easyAgate))
            }
        } else {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(
                    Level.WARNING,
                    "[ConsentManager] applies request failed: ${result?.exceptionOrNull()}"
                )
            }
        }
    }

    fun applySilentReject() {
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.CONFIG, "[ConsentManager] Silent Consent Reject")
        }

        // By ordinal: 1 is EU, 2 is the CCPA region, 0 and 3 are skipped
        when (regionProvider.currentRegion.ordinal) {
            1 -> {
                // With no prior choice (state UNKNOWN and no stored pref) the default leg-int
                // values are used; otherwise the user's current leg-int choices are kept.
                val legIntState = if (privacyConsent.state == PrivacyState.UNKNOWN &&
                    !privacyConsent.settings.legIntConsentPref.isSet()
                ) {
                    AnalyticsListStateInfo.DEFAULT.legIntConsent
                } else {
                    privacyConsent.analyticsListState.legIntConsent
                }

                val analyticsList = privacyConsent.analyticsProvider.analyticsList
                // All purposes are rejected, and leg-int entries missing from legIntState default
                // to true.
                privacyConsent.applyState(
                    PrivacyState.REJECTED,
                    AnalyticsListStateInfo(
                        analyticsList
                            .filterByPurposes()
                            .associateWith { false },
                        analyticsList
                            .filterByLegIntPurposes()
                            .associateWith { legIntState[it] ?: true },
                    ),
                )

                // DENY is handled on the default scope, after this method returns.
                AppScopes.defaultScope.launch {
                    consentStorage.handleConsent(AgapConsentState.DENY)
                }

                flowConfig.updateState(ConsentStatus.REJECTED)
                // The REJECTED GDPR state is synced, and the sync response is handed back to
                // flowConfig.
                uv.a_2.d(
                    nv.d(GdprSyncJob.create(flowConfig.preferences)) { flowConfig.handleSyncResponse(it) }
                        .c(vv.a_2.b),
                    { },
                    null,
                    2
                )
                return
            }

            2 -> {
                remoteConfig.setState(CcpaConsentState.REJECTED)
                return
            }

            // These regions fall through to the log below; EU and CCPA return early.
            0, 3 -> Unit

            else -> throw NoWhenBranchMatchedException()
        }

        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.WARNING, "[ConsentManager] Region UNKNOWN or OTHER, skip.")
        }
    }

    fun finishConsent() {
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.CONFIG, "[ConsentManager] final consent provided")
        }
        consentResult.c(ConsentResult.FINISH)
    }

    /**
     * Region requests and the agate controller are always switched together.
     */
    fun setCheckEnabled(enabled: Boolean) {
        regionProvider.requestsEnabled = enabled
        agateController.setEnabled(enabled)
    }

    /**
     * Runs the applicability check and the agate refresh, then completes the start check.
     * A provided [applies] result is used instead of a new request; without one,
     * the request is skipped when [checkAgate] is set.
     */
    suspend fun runStartCheck(
        applies: Result<AppliesResponse>?,
        checkAgate: Boolean,
    ) {
        // Captured before the refresh so the check at the end can detect a block lifted by the
        // refresh.
        val isBlocked = isBlockedByAgate()

        if (!isBlocked) {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(Level.CONFIG, "[ConsentManager][start_check] Check applies")
            }
            setCheckEnabled(enabled = true)
            if (applies != null || !checkAgate) {
                handleApplyResult(applies ?: regionProvider.requestApplies().b())
            }
        } else {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(Level.CONFIG, "[ConsentManager][start_check] Blocked. Skip applies")
            }
        }

        // Skip agate stage
        if (!agate.isAgateEnabled) {
            completeStartCheck(completedByTimeout = false)
            return
        }

        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.CONFIG, "[ConsentManager][start_check] Refresh agate")
        }

        // coroutineScope waits for runOrTimeout to return. If it times out,
        // completeStartCheck(true) runs first and the later completeStartCheck(false) takes the
        // already-completed branch.
        coroutineScope {
            launchWindow.runOrTimeout(
                { agate.dispatch(AgateEvent.RefreshState(true)) },
                { completeStartCheck(completedByTimeout = true) }
            )
        }

        // Completes unless the refresh lifted an earlier block. Only in that case is applies
        // requested again, regardless of checkAgate, and agate refreshed a second time.
        if (!isBlocked || isBlockedByAgate()) {
            completeStartCheck(completedByTimeout = false)
            return
        }

        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.INFO, "[ConsentManager][start_check] Unblocked!")
        }

        setCheckEnabled(enabled = true)
        handleApplyResult(regionProvider.requestApplies().b())
        agate.dispatch(AgateEvent.RefreshState(true))

        completeStartCheck(completedByTimeout = false)
    }

    fun observeResults() {
        uv.a_2.d(
            mv.h(mv.j_2(consentResult) { it == ConsentResult.FINISH }),
            null,
            { settings.consentFinished.set(true) },
            1
        )
        uv.a_2.d(
            mv.h(mv.j_2(mv.c0(settings.consentFinished.asObservable())) { it == true }),
            null,
            { updateIdentifiers() },
            1
        )
    }

    /**
     * Can run several times, from the timeout job, the launch-window timeout and the normal end of
     * runStartCheck. onComplete() is only reached while checkCompletion.d() is false.
     */
    fun completeStartCheck(completedByTimeout: Boolean) {
        val isBlocked = isBlockedByAgate()

        // 1. Main stop case. Disable all requests
        if (isBlocked) {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(Level.INFO, "[ConsentManager][start_check] completed: agate BLOCKED")
            }

            setCheckEnabled(enabled = false)
            consentResult.c(ConsentResult.BLOCKED_BY_AGATE)

            // Shows the consent screen over the current activity unless it is already a
            // ConsentActivity, is null or is gone.
            if (activityTracker.currentActivity !is ConsentActivity) {
                val activity = activityTracker.currentActivity
                if (activity != null && !activity.isGone) {
                    ConsentActivity.Starter.start(activity, ConsentFlowMode.NORMAL)
                }
            }

            checkJob?.cancel()
            checkJob = null
            return
        }

        // 2. Consent check has not been completed.
        // Complete now by updating state.
        if (!checkCompletion.d()) {
            // Applied before resolveConsentResult so the rejected NPA states are already in place
            // when the result is resolved.
            if (isAdsNonPersonalized()) {
                applySilentReject()
            }

            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(
                    Level.INFO,
                    "[ConsentManager][start_check] completed: checks passed or timeout. completedByTimeout=$completedByTimeout"
                )
            }

            // Must precede resolveConsentResult, which reads checkCompletion.d() through
            // isConsentCompleted().
            checkCompletion.onComplete()

            consentResult.c(resolveConsentResult())

            checkJob?.cancel()
            checkJob = null

            setCheckEnabled(enabled = true)
        }
        // 3. Check already completed: only re-apply the silent reject
        else if (agate.isAgateEnabled && isAdsNonPersonalized()) {
            applySilentReject()
        }
    }

    /**
     * Update IDs according to privacy state.
     * Skips the update when the region was detected manually and the privacy state is UNKNOWN.
     */
    fun updateIdentifiers() {
        val withManualRegion = regionProvider.currentSource == ConsentSource.MANUAL

        if (withManualRegion && privacyConsent.state == PrivacyState.UNKNOWN) {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(
                    Level.CONFIG,
                    "[ConsentManager] Skip IDs update: region was detected manually & e-privacy consent state is unknown"
                )
            }
            return
        }

        val privacyApplies = privacyConsent.applies
        // && binds tighter: restricted if blocked, or if NPA while e-privacy applies. For example,
        // NPA with e-privacy not applying still enables both IDs.
        val isAgateRestricted = isBlockedByAgate() || isAdsNonPersonalized() && privacyApplies
        if (isAgateRestricted) {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(
                    Level.CONFIG,
                    "[ConsentManager] Skip IDs update, AGate state = (Blocked=${isBlockedByAgate()}, NPA=${isAdsNonPersonalized()}(ePrivacyApplies=$privacyApplies))"
                )
            }
            identification.setAdjustEnabled(false)
            identification.setFirebaseEnabled(false)
        } else {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(
                    Level.CONFIG,
                    "[ConsentManager] Update identification IDs. Gdpr: ${flowConfig.state}. Privacy: ${privacyConsent.state}"
                )
            }

            // Where e-privacy applies, each ID follows its own grant; otherwise both are enabled.
            if (privacyApplies) {
                identification.setAdjustEnabled(privacyConsent.isGranted(AnalyticsData.ADJUST))
                identification.setFirebaseEnabled(privacyConsent.isGranted(AnalyticsData.FIREBASE))
            } else {
                identification.setAdjustEnabled(true)
                identification.setFirebaseEnabled(true)
            }
        }
    }
}
