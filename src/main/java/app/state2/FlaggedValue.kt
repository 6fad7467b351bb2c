/*
 * Pairs any value with an on/off flag, and prints both fields.
 */
package app.state2

data class FlaggedValue<out T>(val isEnabled: Boolean, val value: T) {

    override fun toString(): String = "isEnabled=$isEnabled, value=$value"
}
