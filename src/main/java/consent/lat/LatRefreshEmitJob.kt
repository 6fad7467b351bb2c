/*
 * Re-emits the provider's current LAT value, without the initial-value mark.
 */
package consent.lat

internal class LatRefreshEmitJob(
    private val provider: LatProvider
) {

    suspend fun run() {
        val flow = provider.state
        flow.emit(value = LatState(isEnable = (flow.value).isEnable))
    }
}
