/*
 * Suspending callback that stores each received map into the target AbTestParams, replacing the
 * previous one.
 */
package app.abtest2

internal class AbTestParamsCollector(
    private val target: AbTestParams
) : suspend (Map<String, String>) -> Unit {
    override suspend fun invoke(value: Map<String, String>) {
        target.params = value
    }
}
