/*
 * Value holder for RelayConfig whose equality and hash depend only on timeoutMs, so two instances
 * with the same timeout compare equal.
 */
package valrivik

internal class RelayConfigImpl(
    override val timeoutMs: Long
) : RelayConfig {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RelayConfigImpl) return false

        return timeoutMs == other.timeoutMs
    }

    override fun hashCode(): Int = timeoutMs.hashCode()

    override fun toString(): String {
        return "ValriVikConfigImpl(timeoutMs=$timeoutMs)"
    }

}
