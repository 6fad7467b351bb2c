/*
 * Each call returns the NoReceived object as the default untyped result.
 */
package app.ads

object DefaultResultSupplier : Function0<Any?> {
    override fun invoke(): Any? {
        return NoReceived
    }
}
