/*
 * Coordinates consent across region detection, GDPR, CCPA, e-privacy and the remote agate switch,
 * and decides which consent screen, if any, is shown. Construction starts a start check that
 * requests applicability, refreshes agate inside the launch window and then completes
 * checkCompletion, either at the end of runStartCheck or from one of the timeouts. After
 * completion, consentResult receives a resolved ConsentResult, and the first FINISH sets
 * settings.consentFinished, which in turn runs updateIdentifiers. Session, privacy, region,
 * latProvider and network streams call back into runStartCheck or updateIdentifiers, so these
 * methods are written to tolerate repeated calls.
 */
package consent4

import activity.ActivityTracker
import activityutils.isGone
import agate.ComponentRegistrar
import agate.isBlocked
import agate.isNpa
import app.config.ConfigProvider2
import app.consent4.filterByLegIntPurposes
import app.consent4.filterByPurposes
import app.coroutine.AppScopes
import app.network.ConnectionManager
import app.settings.codec.ConsentStatus as ConsentStatus2
import app.settings.codec.EnumSettingStore
import app.stopapp.AgateEvent
import app.stopapp.isAgateEnabled
import app.userdata.UserDataDeleter
import adprefs.AdPrefs
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import consent.agap.AgapConsentManager
import consent.agap.AgapConsentState
import consent.analytics.AnonLoggerParams
import consent.lat.LatProvider
import consent.privacy.EPrivacyConsentManager
import consent.privacy.PrivacyState
import consent2.ApplicabilityState
import consent2.ConsentController
import consent2.ConsentSource
import consent6.CcpaConsentState
import consent6.CcpaPresenter
import com.lorrafen.consent2.ui.consent.ConsentActivity
import consentflow.ConsentFlowMode
import consentlog.ConsentLog
import consent7.ConsentStatus
import consent7.GdprStateProvider
import identification.Identification
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import primarydeletion.PrimaryDataDeleter
import region.AppliesResponse
import secondarydeletion.SecondaryDataDeleter
import tk.SessionTracker

/**
 * latProvider and sessionTracker are not properties: they are used only in init to wire streams.
 * The three overrides expose flowConfig, privacyConsent and consentStorage through
 * ConsentComponents.
 */
internal class ConsentManagerImpl(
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

    /**
     * Passed to InsideLaunchWindowContinuation in runStartCheck. The third argument there
     * completes the start check with completedByTimeout = true.
     */
    val launchWindow = LaunchWindowFeature()

    /**
     * Backing field for userDataDeleter; assigning that property replaces this value.
     */
    var primaryCache: UserDataDeleter = PrimaryDataDeleter()
    var secondaryCache: UserDataDeleter = SecondaryDataDeleter()

    /** The game's data deleter (the primary one), which the game registers through its plugin. */
    var userDataDeleter: UserDataDeleter
        get() = primaryCache
        set(value) {
            primaryCache = value
        }

    /** The ad preferences: the GDPR consent they edit, shown only in the EU region. */
    val adPrefs: AdPrefs
        get() = AdPrefs(flowConfig.preferences) { regionProvider.currentRegion == ApplicabilityState.EU }

    /**
     * Completes once, when the start check ends. hasComplete() gates session reruns,
     * privacy-driven identifier updates, the forced clear in handleApplyResult and
     * isConsentCompleted.
     */
    val checkCompletion: CompletableSubject = CompletableSubject.create()

    val startSignal: PublishSubject<Unit> = PublishSubject.create()

    /**
     * The change flow carries no value, so the state is read when each item is emitted.
     * startWith(Unit) gives every new subscriber the current state first.
     */
    val privacyStateChanges: Observable<PrivacyState> =
        privacyConsent.changeFlow.startWith(Unit).map { privacyConsent.getState() }

    // Any region, GDPR, CCPA or e-privacy change, debounced
    val consentChanges: Observable<ConsentResult> = Observable.merge(
        listOf(
            regionProvider.regionChanges.distinctUntilChanged().map { Unit },
            flowConfig.changeFlow,
            remoteConfig.changeFlow,
            privacyConsent.changeFlow
        )
    ).startWith(Unit).debounce(100L, TimeUnit.MILLISECONDS)
        .map { resolveConsentResult() }.distinctUntilChanged()

    /**
     * Holds the latest decision: completeStartCheck pushes the resolved result or
     * BLOCKED_BY_AGATE, and finishConsent pushes FINISH. As a BehaviorSubject it replays its last
     * value to new subscribers, which is why clearConsent skips one element when a value exists.
     */
    val consentResult: BehaviorSubject<ConsentResult> = BehaviorSubject.create()

    /**
     * Properties initialize in declaration order, so this timer is already running when init
     * executes. After 3000 ms it completes the start check by timeout, even while runStartCheck is
     * still waiting. completeStartCheck cancels it and sets it to null.
     */
    var checkJob: Job? = AppScopes.defaultScope.launch {
        delay(START_CHECK_TIMEOUT_MILLIS)
        completeStartCheck(completedByTimeout = true)
    }

    init {
        // Sets the request flags before the first start check, so a user whom agate already
        // reports as blocked at construction sends no applies request.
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

        // Runs asynchronously. When the session id is 1 or lower, checkAgate is false, so an
        // applies request is sent. On later sessions only agate is refreshed.
        AppScopes.defaultScope.launch {
            runStartCheck(null, sessionTracker.session.id > 1)
        }

        // Result observers are registered only while consent is unfinished; clearConsent registers
        // them again after a reset.
        if (!settings.consentFinished.get()) {
            observeResults()
        }

        // Session changes rerun the start check with checkAgate = true, so no applies request is
        // sent. They are filtered by checkCompletion.hasComplete() and skipped while blocked by agate.
        sessionTracker.stateFlow.map { Unit }.drop(1)
            .filter { checkCompletion.hasComplete() }
            .filter { !isBlockedByAgate() }
            .onEach { runStartCheck(null, true) }
            .launchIn(AppScopes.defaultScope)

        // The startWith(Unit) item passes the same filter, so it is dropped if the check has not
        // completed at subscription time.
        privacyConsent.changeFlow.startWith(Unit)
            .filter { checkCompletion.hasComplete() }
            .subscribe { updateIdentifiers() }

        // Runs updateIdentifiers once, the first time consentFinished is true after the check
        // completes. consentFinishedAfterCheck also runs it at the moment of completion.
        consentFinishedAfterCheck().filter { it == true }.firstElement().ignoreElement()
            .subscribe { updateIdentifiers() }

        // Region changes, and latProvider enabled changes on the next statement, update
        // identifiers directly with no checkCompletion gate. distinctUntilChanged drops repeated
        // values.
        regionProvider.regionChanges.distinctUntilChanged().subscribe { updateIdentifiers() }

        latProvider.enabledObservable.distinctUntilChanged().subscribe { updateIdentifiers() }

        // Only when the network is down at construction. combine emits on either source, so a
        // fresh start check with an applies request runs whenever the network becomes available,
        // and again on each region emission while the last availability value is true.
        if (!connectionManager.isNetworkAvailable) {
            combine(connectionManager.observeNetworkAvailable(), regionProvider.regionFlow) { isAvailable, _ -> isAvailable }
                .filter { it }
                .onEach { runStartCheck(null, false) }
                .launchIn(AppScopes.defaultScope)
            connectionManager.observeNetworkAvailable()
                .filter { it }
                .filter { !checkCompletion.hasComplete() }
                .onEach { }
                .launchIn(AppScopes.defaultScope)
        }
    }

    /**
     * Resets e-privacy, agap, GDPR and CCPA consent to unknown and re-arms the FINISH observers.
     * handleApplyResult calls it when a forced easy consent arrives before the start check
     * completes.
     */
    fun clearConsent() {
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.WARNING, "[ConsentManager] clearConsent")
        }

        val privacySettings = privacyConsent.privacySettings
        // All e-privacy writes happen before emitChange, so changeFlow subscribers see the cleared
        // maps and the UNKNOWN state together.
        privacySettings.analyticsPartnerConsent.set(emptyMap())
        privacySettings.analyticsPartnerLegIntConsent.set(emptyMap())
        privacyConsent.setState(PrivacyState.UNKNOWN)
        privacySettings.analyticsPartnerLegIntConsent.clear()
        privacyConsent.emitChange()
        consentStorage.handleConsent(AgapConsentState.UNKNOWN)

        // Runs on the IO scope, so flowConfig.state may still hold the old value when this method
        // returns.
        AppScopes.ioScope.launch {
            flowConfig.clear()
        }

        remoteConfig.ccpaConsent.state.clear()
        remoteConfig.setState(CcpaConsentState.UNKNOWN)

        // Reset to false before the result observers are registered again so a later FINISH can
        // set it to true again. A FINISH already held by consentResult from before the reset is skipped.
        settings.consentFinished.set(false)
        consentResult.skip(if (consentResult.hasValue()) 1L else 0L)
            .filter { it == ConsentResult.FINISH }.firstElement()
            .subscribe { settings.consentFinished.set(true) }
        settings.consentFinished.observe().distinctUntilChanged().filter { it == true }.firstElement()
            .subscribe { updateIdentifiers() }
    }

    /**
     * doOnComplete runs for each subscriber when checkCompletion completes. After completion, the
     * stream mirrors settings.consentFinished from its current value onward.
     */
    fun consentFinishedAfterCheck(): Observable<Boolean> =
        checkCompletion.doOnComplete { updateIdentifiers() }
            .andThen(settings.consentFinished.observe())

    /**
     * True only in the EU with GDPR status UNKNOWN, and only when the network is up or the region
     * came from the server. A MANUAL EU fallback with no network therefore demands no GDPR
     * consent.
     */
    fun needsGdprConsent(): Boolean = with(regionProvider) {
        (currentRegion == ApplicabilityState.EU) &&
                (flowConfig.state == ConsentStatus.UNKNOWN) &&
                (connectionManager.isNetworkAvailable || currentSource == ConsentSource.SERVER)
    }

    /**
     * Reads the current agate config on every call, so two calls can differ after a refresh.
     * Always false while agate is disabled.
     */
    fun isBlockedByAgate(): Boolean = agate.isAgateEnabled &&
            agate.config.value.behavior.isBlocked()

    /**
     * Decide what action to take.
     */
    fun resolveConsentResult(): ConsentResult = when {
        // The branches are ordered by priority. For example, a blocked user gets BLOCKED_BY_AGATE
        // even with easy consent UNKNOWN, and an unanswered easy consent comes before any ads
        // consent.
        isBlockedByAgate() -> ConsentResult.BLOCKED_BY_AGATE
        easyGdprState.getState() == ConsentStatus2.UNKNOWN -> ConsentResult.SHOW_EASY_CONSENT
        privacyConsent.isEuRegion() &&
                privacyConsent.getState() == PrivacyState.UNKNOWN &&
                (connectionManager.isNetworkAvailable || regionProvider.currentSource == ConsentSource.SERVER) ->
            ConsentResult.SHOW_ADS_CONSENT

        // Reached only when the e-privacy branch did not match. With GDPR still UNKNOWN, FINISH is
        // returned only after this instance's start check completed and consentFinished is set.
        needsGdprConsent() ->
            if (isConsentCompleted()) ConsentResult.FINISH else ConsentResult.SHOW_ADS_CONSENT

        else -> ConsentResult.FINISH
    }

    /**
     * Like isBlockedByAgate, this is false whenever agate is disabled.
     */
    fun isAdsNonPersonalized(): Boolean = agate.isAgateEnabled &&
            agate.config.value.behavior.isNpa()

    /**
     * consentFinished alone is not enough: until this instance's start check completes, the result
     * is false.
     */
    fun isConsentCompleted(): Boolean {
        return settings.consentFinished.get() && checkCompletion.hasComplete()
    }

    /**
     * A null or failed result is only logged, but the EU fallback below runs in every case.
     */
    suspend fun handleApplyResult(result: Result<AppliesResponse>?) {
        // A region still UNKNOWN, even after a failed request, falls back to EU with source
        // MANUAL. updateIdentifiers then skips while e-privacy is UNKNOWN, and needsGdprConsent
        // depends on network availability.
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
            if (!checkCompletion.hasComplete() && response != null && response.easyGdprForce) {
                clearConsent()
            } else if (response != null && response.easyGdprForce) {
                if (ConsentLog.isEnabled) {
                    ConsentLog.logger.log(
                        Level.WARNING,
                        "[ConsentManager] easyGdprForce received. Skip clear due to timeout"
                    )
                }
            }

            if (response != null) {
                // The agate config from the response is dispatched whether or not easyGdprForce
                // was set.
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

    /**
     * Records a rejection without showing UI. In the EU it sets e-privacy REJECTED, agap DENY and
     * GDPR REJECTED; in the CCPA region it sets CCPA REJECTED. completeStartCheck calls it when
     * agate reports non-personalized ads.
     */
    fun applySilentReject() {
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.CONFIG, "[ConsentManager] Silent Consent Reject")
        }

        // By ordinal: 1 is EU, 2 is the CCPA region, 0 and 3 are skipped
        when (regionProvider.currentRegion.ordinal) {
            1 -> {
                // Defaults are used only when there is neither a stored e-privacy answer nor a
                // saved leg-int map. Purpose-based partners are all set to false. Leg-int partners
                // keep their value, and a partner missing from legIntState becomes true.
                val legIntState = if (privacyConsent.getState() == PrivacyState.UNKNOWN &&
                    !privacyConsent.privacySettings.analyticsPartnerLegIntConsent.exists()
                ) {
                    AnalyticsListStateInfo.DEFAULT.legIntConsent
                } else {
                    privacyConsent.getAnalyticsListState().legIntConsent
                }

                val analyticsList = privacyConsent.analyticsState.analyticsList
                privacyConsent.updateState(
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

                // Stored asynchronously, so the method returns before agap has the DENY state.
                AppScopes.defaultScope.launch {
                    consentStorage.handleConsent(AgapConsentState.DENY)
                }

                flowConfig.setState(ConsentStatus.REJECTED)
                // Returning here skips the skip log at the end.
                return
            }

            2 -> {
                remoteConfig.setState(CcpaConsentState.REJECTED)
                return
            }

            0, 3 -> Unit

            else -> throw NoWhenBranchMatchedException()
        }

        // Reached only for ordinals 0 and 3.
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.WARNING, "[ConsentManager] Region UNKNOWN or OTHER, skip.")
        }
    }

    /**
     * The observers from observeResults or clearConsent turn this FINISH into consentFinished =
     * true and then update identifiers.
     */
    fun finishConsent() {
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.CONFIG, "[ConsentManager] final consent provided")
        }
        consentResult.onNext(ConsentResult.FINISH)
    }

    /**
     * Switches region requests, the agate loaded flag and agate itself together. It is called with
     * false only on the blocked paths, and with true before every applies request.
     */
    fun setCheckEnabled(enabled: Boolean) {
        regionProvider.requestsEnabled = enabled
        agateController.setLoaded(enabled)
        agate.setEnabled(enabled)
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
        // Sampled before the refresh so it can be compared with the state after it.
        val isBlocked = isBlockedByAgate()

        if (!isBlocked) {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(Level.CONFIG, "[ConsentManager][start_check] Check applies")
            }
            setCheckEnabled(enabled = true)
            // Example: the first launch calls (null, false) and requests applies; a session change
            // calls (null, true) and sends nothing; a provided result is used as is.
            if (applies != null || !checkAgate) {
                handleApplyResult(applies ?: regionProvider.requestApplies())
            }
        } else {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(Level.CONFIG, "[ConsentManager][start_check] Blocked. Skip applies")
            }
        }

        // Skip agate stage
        if (!agate.isAgateEnabled) {
            // Without agate, the check completes here normally rather than by timeout.
            completeStartCheck(completedByTimeout = false)
            return
        }

        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.CONFIG, "[ConsentManager][start_check] Refresh agate")
        }

        // coroutineScope suspends until any coroutines the continuation starts in this scope
        // finish, so the checks below see the refreshed agate state.
        coroutineScope {
            InsideLaunchWindowContinuation(
                { agate.dispatch(AgateEvent.RefreshState(true)) },
                launchWindow,
                { completeStartCheck(completedByTimeout = true) }
            )(this)
        }

        // Completes unless the user was blocked before the refresh and no longer is. Example:
        // blocked true before and false after falls through to the unblocked path. A user still
        // blocked is handled by completeStartCheck.
        if (!isBlocked || isBlockedByAgate()) {
            completeStartCheck(completedByTimeout = false)
            return
        }

        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.INFO, "[ConsentManager][start_check] Unblocked!")
        }

        // The applies request was skipped above while blocked, so it is sent now, with requests
        // re-enabled first.
        setCheckEnabled(enabled = true)
        handleApplyResult(regionProvider.requestApplies())
        agate.dispatch(AgateEvent.RefreshState(true))

        completeStartCheck(completedByTimeout = false)
    }

    /**
     * A FINISH already held by consentResult is seen immediately. Identifiers are updated the
     * first time consentFinished becomes true.
     */
    fun observeResults() {
        consentResult.filter { it == ConsentResult.FINISH }.firstElement()
            .subscribe { settings.consentFinished.set(true) }
        settings.consentFinished.observe().distinctUntilChanged().filter { it == true }.firstElement()
            .subscribe { updateIdentifiers() }
    }

    /**
     * Can run several times, from the timeout job, the launch-window timeout and the normal end of
     * runStartCheck. onComplete() is only reached while checkCompletion.hasComplete() is false.
     */
    fun completeStartCheck(completedByTimeout: Boolean) {
        // Blocked takes precedence even when the check already completed: requests stop, and the
        // consent screen opens over the current activity.
        val isBlocked = isBlockedByAgate()

        // 1. Main stop case. Disable all requests
        if (isBlocked) {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(Level.INFO, "[ConsentManager][start_check] completed: agate BLOCKED")
            }

            setCheckEnabled(enabled = false)
            consentResult.onNext(ConsentResult.BLOCKED_BY_AGATE)

            // Not started when the consent screen is already current, when no activity is tracked,
            // or when the activity is gone.
            if (activityTracker.currentActivity !is ConsentActivity) {
                val activity = activityTracker.currentActivity
                if (activity != null && !activity.isGone) {
                    ConsentActivity.Starter.start(activity, ConsentFlowMode.NORMAL)
                }
            }

            // checkCompletion stays incomplete on this path, so a later unblocked call can still
            // complete it.
            checkJob?.cancel()
            checkJob = null
            return
        }

        // 2. Consent check has not been completed.
        // Complete now by updating state.
        if (!checkCompletion.hasComplete()) {
            // Applied before resolving, so the REJECTED states it writes feed into
            // resolveConsentResult instead of leaving GDPR and e-privacy UNKNOWN.
            if (isAdsNonPersonalized()) {
                applySilentReject()
            }

            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(
                    Level.INFO,
                    "[ConsentManager][start_check] completed: checks passed or timeout. completedByTimeout=$completedByTimeout"
                )
            }

            // Must precede resolveConsentResult, which reads checkCompletion.hasComplete() through
            // isConsentCompleted().
            checkCompletion.onComplete()

            consentResult.onNext(resolveConsentResult())

            checkJob?.cancel()
            checkJob = null

            // Requests are re-enabled after completion, including when the completion came from a
            // timeout.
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
        // handleApplyResult sets MANUAL when it falls back to EU for an undetected region.
        val withManualRegion = regionProvider.currentSource == ConsentSource.MANUAL

        if (withManualRegion && privacyConsent.getState() == PrivacyState.UNKNOWN) {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(
                    Level.CONFIG,
                    "[ConsentManager] Skip IDs update: region was detected manually & e-privacy consent state is unknown"
                )
            }
            return
        }

        val privacyApplies = privacyConsent.isEuRegion()
        // && binds tighter than ||, so this means blocked OR (NPA AND e-privacy applies). NPA
        // outside the e-privacy region does not restrict IDs.
        val isAgateRestricted = isBlockedByAgate() || isAdsNonPersonalized() && privacyApplies
        if (isAgateRestricted) {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(
                    Level.CONFIG,
                    "[ConsentManager] Skip IDs update, AGate state = (Blocked=${isBlockedByAgate()}, NPA=${isAdsNonPersonalized()}(ePrivacyApplies=$privacyApplies))"
                )
            }
            identification.setGoogleAdIdEnabled(false)
            identification.setFirebaseIdEnabled(false)
        } else {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(
                    Level.CONFIG,
                    "[ConsentManager] Update identification IDs. Gdpr: ${flowConfig.state}. Privacy: ${privacyConsent.getState()}"
                )
            }

            // Inside the e-privacy region, each ID follows the consent for one analytics partner:
            // the Google ad ID follows ADJUST and the Firebase ID follows FIREBASE. Elsewhere,
            // both IDs are enabled.
            if (privacyApplies) {
                identification.setGoogleAdIdEnabled(privacyConsent.isAnalyticsEnabled(AnalyticsData.ADJUST))
                identification.setFirebaseIdEnabled(privacyConsent.isAnalyticsEnabled(AnalyticsData.FIREBASE))
            } else {
                identification.setGoogleAdIdEnabled(true)
                identification.setFirebaseIdEnabled(true)
            }
        }
    }

    private companion object {
        /** The start check completes by timeout after this long, like the cold launch window. */
        const val START_CHECK_TIMEOUT_MILLIS = 3000L
    }
}
