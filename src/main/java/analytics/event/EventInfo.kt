package analytics.event

/** Analytic events data. */
interface EventInfo {

    /** Target services to track this event. */
    val services: Set<String>

    /** Adjust token attached to this particular event. */
    val adjustToken: String?

    /** Extension of this event info. */
    val extension: EventPriority

    /** Indicates that this is immediate event. */
    val isImmediate: Boolean

    /** Indicates that this is GDPR event. */
    val isGdprEvent: Boolean

    /** Indicates that this is ML event. */
    val isMl: Boolean

    /** Is [adjustToken] not null or empty. */
    fun hasAdjustToken(): Boolean
}
