package valrivik

/**
 * Relay settings, with timeoutMs in milliseconds.
 */
interface RelayConfig {

    val timeoutMs: Long

    companion object {
        /** Used until a config brings one: a timeout of 0 turns the relay off. */
        val DEFAULT: RelayConfig = RelayConfigImpl(timeoutMs = 0L)
    }
}
