/*
 * Immutable Session2 that hides its stored number while disabled, reporting id 0 instead.
 */
package valrivik

internal class SessionInfo(
    private val rawId: Int,
    override val state: SessionState,
    val enabled: Boolean
) : Session2 {

    override val id: Int
        get() = if (enabled) rawId else 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionInfo) return false

        // Compares rawId rather than id, so disabled sessions with rawIds 5 and 6 differ even
        // though both report id 0.
        if (rawId != other.rawId) return false
        if (state != other.state) return false
        return enabled == other.enabled
    }

    override fun hashCode(): Int {
        var result = rawId.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + enabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "[NewSession] id=$id state=${state.name} enabled=$enabled"
    }
}
