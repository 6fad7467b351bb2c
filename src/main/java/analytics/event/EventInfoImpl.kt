/*
 * Immutable EventInfo whose isGdprEvent, isImmediate and isMl return the matching constructor
 * flags; hasAdjustToken delegates to the isNotNullOrEmpty check on adjustToken.
 */
package analytics.event

import app.util.isNotNullOrEmpty

internal data class EventInfoImpl(
    override val services: Set<String>,
    override val adjustToken: String?,
    val gdprEvent: Boolean,
    val immediate: Boolean,
    val ml: Boolean,
    override val extension: EventPriority
) : EventInfo {

    override val isGdprEvent: Boolean
        get() = gdprEvent

    override val isImmediate: Boolean
        get() = immediate

    override val isMl: Boolean
        get() = ml

    override fun hasAdjustToken(): Boolean = adjustToken.isNotNullOrEmpty()
}
