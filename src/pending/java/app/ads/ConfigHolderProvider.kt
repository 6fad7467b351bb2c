/*
 * Returns whatever the wrapped ConfigHolder2's resolve call yields on each invocation.
 */
package app.ads

class ConfigHolderProvider(private val provider: ConfigHolder2) : () -> Any? {
    override fun invoke(): Any? {
        return provider.resolve()
    }
}
