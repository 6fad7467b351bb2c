/*
 * Adds Adjust time spent and session count to events, but only while consent for the Adjust
 * adapter is granted. Consent arrives from an Rx stream, converted to a Flow and collected in the
 * background scope into a volatile flag. appendParams reads that flag and the current Adjust state
 * snapshot without waiting.
 */
package analytics.params

import adjust.state.AdjustState
import adjust.state.AdjustStateProvider
import analytics.ets.EtsEvent
import analytics2.AdapterId
import consent4.ConsentManager
import coroutines.CoroutineScopes
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow

class AdjustEventParamsAppender(
    consentManager: ConsentManager,
    private val adjustStateTracker: AdjustStateProvider
) : ParamsAppender {
  /**
   * Written by the background collector and read by appendParams callers; starts false, so events
   * before the first consent emission get nothing.
   */
  @Volatile
  private var adjustEnabled = false

  init {
    consentManager.observeAdsAvailability()
        .asFlow()
        .onEach { event -> adjustEnabled = event.consentsByNetwork[AdapterId.ADJUST] == true }
        .launchIn(CoroutineScopes.backgroundScope)
  }

  override suspend fun appendParams(event: EtsEvent) {
    if (!adjustEnabled) {
      return
    }
    val adjustState = adjustStateTracker.state.stateFlow.value
    // State from other sources is ignored, leaving both keys absent.
    if (adjustState.source == AdjustState.Source.AdjustSdk) {
      // Adding 500 before integer division by 1000 rounds half up: 1499 gives 1, 1500 gives 2.
      event.params.putLong("time_spent", (adjustState.timeSpentSeconds + 500) / 1000)
      event.params.putInt("session_count", adjustState.sessionCount)
    }
  }
}
