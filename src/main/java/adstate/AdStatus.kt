package adstate

import kotlinx.coroutines.Deferred

/**
 * Readiness of a mediator (interstitial, rewarded, banner): whether its SDK is initialized, whether
 * it may load now, and the initialization that completes once the SDK is up.
 */
interface AdStatus {

    fun isInitialized(): Boolean

    fun isReady(): Boolean

    fun initialization(): Deferred<Unit>
}
