/*
 * Each call returns a new AtomicInteger at zero, so callers never share one counter.
 */
package app.ads

import java.util.concurrent.atomic.AtomicInteger

object AtomicIntegerSupplier : Function0<AtomicInteger> {
    override fun invoke(): AtomicInteger {
        return AtomicInteger()
    }
}
