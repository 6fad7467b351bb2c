/*
 * Inverts a toggle flow value, so true maps to false and false to true.
 */
package app.toggle

object ToggleStateFlowMapper {

    fun map(flowValue: Boolean): Boolean {
        return !flowValue
    }
}
