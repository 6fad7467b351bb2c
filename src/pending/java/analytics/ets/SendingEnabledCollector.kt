/*
 * Stores the opposite of each received flag as the sender's sending state, logging the new value
 * first.
 */
package analytics.ets

internal class SendingEnabledCollector(
    private val repository: EventSender
) {

    suspend fun collect(value: Boolean) {
        repository.logger.delegate.fine { "sendingEnabled = ${!value}" }
        repository.sendingEnabled.set(!value)
    }
}
