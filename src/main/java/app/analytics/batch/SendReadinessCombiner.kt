/*
 * Yields true only when enabled, consent and server status all hold; id and sessionState never
 * affect the result.
 */
package app.analytics.batch

class SendReadinessCombiner {
    suspend fun combine(
        id: String,
        sessionState: Int,
        isEnabled: Boolean,
        hasConsent: Boolean,
        isServerOk: Boolean,
    ): Boolean {
        return isEnabled && hasConsent && isServerOk
    }
}
