package auction.config

/**
 * Ad unit switching of a banner mediator: switch back after [timeoutMillis], switch after
 * [maxAttempts] impressions, whether switching is on ([isBlocked]) and the second ad unit
 * ([label]).
 */
interface AdConfigDetails {
    val timeoutMillis: Long
    val maxAttempts: Int
    val isBlocked: Boolean
    val label: String
}
