package attribution2

import adjust.attribution.AdjustAttributionCache
import android.content.Context
import kotlinx.coroutines.CompletableDeferred

/**
 * The attribution side of [AdDependencies]: the stored attribution and the gate that is completed
 * once ads may start.
 */
internal class AttributionDependencies(context: Context) : AdDependencies {

    override val adsReadyGate: CompletableDeferred<Unit> = CompletableDeferred()

    val attributionStorage: AdjustAttributionCache = AdjustAttributionCache(context)

    override val attributionInfo: AttributionInfo
        get() = when {
            !attributionStorage.network.exists() -> AttributionInfo(AttributionInfo.Status.UNKNOWN, null)
            attributionStorage.network.get().isNullOrEmpty() ->
                AttributionInfo(AttributionInfo.Status.NOT_ATTRIBUTED, null)
            else -> AttributionInfo(AttributionInfo.Status.ATTRIBUTED, attributionStorage.network.get())
        }
}
