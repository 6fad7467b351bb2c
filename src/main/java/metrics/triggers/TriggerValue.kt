package metrics.triggers

/**
 * The values of a fired trigger; each scope is null when it did not match.
 */
internal abstract class TriggerValue<T : Any> {
    abstract val trigger: TriggerId
    abstract val lifetime: T?
    abstract val session: T?
    abstract val valriVik: T?

    abstract fun asString(value: T?): String?
}
