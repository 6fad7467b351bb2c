/*
 * Suspending extension that returns its receiving Boolean unchanged.
 */
package consent4

internal suspend fun Boolean.constantBoolean() = this
