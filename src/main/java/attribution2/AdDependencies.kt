package attribution2

import android.content.Context
import kotlinx.coroutines.CompletableDeferred
import singleton.SingletonHolder

/**
 * Attribution state shared with other modules; one per process, made from the application context.
 */
interface AdDependencies {

    /** Completed once ads may start (the ads module waits on it before fetching its config). */
    val adsReadyGate: CompletableDeferred<Unit>

    /** The stored attribution now. */
    val attributionInfo: AttributionInfo

    companion object {
        val instance = SingletonHolder<AdDependencies, Context>(::AttributionDependencies)
    }
}
