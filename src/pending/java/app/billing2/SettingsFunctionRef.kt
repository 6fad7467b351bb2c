/*
 * Suspend function object that forwards a list of strings to the settings' syncHistory2.
 */
package app.billing2

internal class SettingsFunctionRef(
    private val receiver: BillingSettings
) : suspend (List<String>) -> Unit {
    override suspend fun invoke(p1: List<String>) {
        receiver.syncHistory2(p1)
    }
}
