package ads.mediator.rewarded

import android.app.Activity
import adstate.AdStatus
import app.ads.attempts.ControllerAttemptTracker
import app.ads.model2.AdId
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

internal interface RewardedPresenter : AdStatus {
    /**
     * The result may be null, and callers must handle that apart from RewardedFailure.
     */
    suspend fun show(activity: Activity, params: RewardedMediatorParams, adId: AdId, controllerAttemptTracker: ControllerAttemptTracker): RewardedResult?

    /** The mediator's load of one rewarded ad, in the form the MAX rewarded mediator gives it. */
    suspend fun load(
        activity: Activity,
        params: RewardedMediatorParams,
        dsp: AdId,
        attemptTracker: ControllerAttemptTracker
    ): RewardedMediatorResult

    /** Completes once the mediator's SDK is up. */
    val readyFlow: Deferred<Unit>

    /** The mediator's state changes; none unless a mediator gives them. */
    val eventFlow: Flow<Unit> get() = emptyFlow()

    override fun events(): Deferred<Unit> = readyFlow

    override fun state(): Flow<Unit> = eventFlow
}
