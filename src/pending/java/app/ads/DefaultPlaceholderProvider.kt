/*
 * Function object whose every call simply returns NoOpPlaceholder unchanged.
 */
package app.ads

internal object DefaultPlaceholderProvider : () -> Any {
    override fun invoke(): Any = NoOpPlaceholder
}
