package valrivik

/**
 * Relay settings, with timeoutMs in milliseconds.
 */
interface RelayConfig {

    val timeoutMs: Long
}
