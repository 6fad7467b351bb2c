package app.rewarded2

import ads.mediator.rewarded.RewardedMediatorParams
import ads.mediator.rewarded.RewardedResult
import app.rewardedlog.RewardedLog
import com.lorrafen.ads.AdActivities
import java.util.logging.Level
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first

internal suspend fun RewardedController2.runMediatorLoad() {
    // Every failure except cancellation, including the activity lookup, becomes a Failure result
    // instead of propagating.
    val result = try {
        val adActivity = AdActivities.createTracker(activityKey).first()
        mediator.activeManager.show(
            adActivity,
            RewardedMediatorParams(
                mediatorConfig.current().timeoutEnabled,
                mediatorConfig.current().timeoutMillis,
                tracker.customFloor
            ),
            tracker.impressionId,
            attemptTracker
        )
    } catch (cause: Throwable) {
        // A timeout maps to the reason "tmax"; cancellation is rethrown; other exceptions use
        // their message, or an empty string when it is null.
        when (cause) {
            is TimeoutCancellationException -> RewardedResult.RewardedFailure("tmax")
            is CancellationException -> throw cause
            else -> {
                val log = RewardedLog
                if (log.isEnabled) {
                    log.logger.log(Level.SEVERE, "Mediator finished with exception", cause)
                }
                RewardedResult.RewardedFailure(cause.message.orEmpty())
            }
        }
    }
    // The result is handled only while the mediator is still available; otherwise it is dropped.
    if (mediator.isAvailable()) {
        val log = RewardedLog
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "Mediator finished with $result")
        }
        handleLoadResult(result, handleReadyState = false)
    }
}
