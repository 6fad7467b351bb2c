package selection

/** The outcome of picking a campaign: the campaign, or why none was picked. */
sealed class SelectResult<out T> {
    data class Success<T>(val value: T) : SelectResult<T>()
    data class Failure(val reason: String) : SelectResult<Nothing>()
}
