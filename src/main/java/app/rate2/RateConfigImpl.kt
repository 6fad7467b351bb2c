/*
 * Immutable data holder for RateConfig whose hand-written toString prints every field, with okText
 * and cancelText labelled ok and cancel.
 */
package app.rate2

data class RateConfigImpl(
    override val isEnabled: Boolean,
    override val start: Int,
    override val interval: Int,
    override val limit: Int,
    override val version: Int,
    override val title: String,
    override val message: String,
    override val okText: String,
    override val cancelText: String,
) : RateConfig {
    /**
     * Appends the fields in constructor order and prints texts as they are, without quotes, so
     * empty strings show as nothing.
     */
    override fun toString(): String = buildString {
        append("RateConfigImpl")

        append("(isEnabled=").append(isEnabled)
        append(", start=").append(start)
        append(", interval=").append(interval)
        append(", limit=").append(limit)
        append(", version=").append(version)
        append(", title=").append(title)
        append(", message=").append(message)
        append(", ok=").append(okText)
        append(", cancel=").append(cancelText)

        append(")")
    }
}
