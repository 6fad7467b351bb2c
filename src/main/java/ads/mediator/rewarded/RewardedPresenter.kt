package ads.mediator.rewarded

import android.app.Activity
import adstate.AdStatus
import app.ads.attempts.ControllerAttemptTracker
import app.ads.model2.AdId

internal interface RewardedPresenter : AdStatus {
    /**
     * The result may be null, and callers must handle that apart from RewardedFailure.
     */
    suspend fun show(activity: Activity, params: RewardedMediatorParams, adId: AdId, controllerAttemptTracker: ControllerAttemptTracker): RewardedResult?
}
