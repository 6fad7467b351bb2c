package agate

/**
 * The age gate's current state: on or off, and the config in force.
 */
data class AGateState(
    val enabled: Boolean,
    val config: AGateConfig,
)
