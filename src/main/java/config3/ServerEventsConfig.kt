/*
 * Holds one switch saying whether server events are enabled.
 */
package config3

data class ServerEventsConfig(
    val isEnabled: Boolean
)
