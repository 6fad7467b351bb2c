package metrics.triggers

/**
 * T is non-null, yet the values may be null, so format takes only present values.
 */
internal abstract class TriggerValue<T : Any> {
    abstract val oldValue: T?
    abstract val newValue: T?
    abstract val defaultValue: T?
    abstract val keyInfo: TriggerId

    abstract fun format(value: T): String
}
