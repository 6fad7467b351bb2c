/*
 * Returns true only when both boolean inputs are true.
 */
package app.analytics.batch

class BooleanAndCombiner {
    suspend fun combine(left: Boolean, right: Boolean): Boolean {
        return left && right
    }
}
