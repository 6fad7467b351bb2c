/*
 * Suspend lambda that stores the settings' current history value again by handing it to
 * setHistory.
 */
package app.billing2

import kotlinx.coroutines.CoroutineScope

internal class OnSavedSuspendLambda(
    private val settings: BillingSettings
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        settings.setHistory(settings.history.value)
    }
}
