package analytics.event

/**
 * How urgently an event is sent; [value] is its code in the events config's "anon" column.
 */
enum class EventPriority(val value: String) {
    DEFAULT("0"),
    URGENT("1")
}
