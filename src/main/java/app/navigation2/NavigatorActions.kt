/*
 * Declares a single closing action for navigation callers.
 */
package app.navigation2

interface NavigatorActions {
    fun close2()
}
