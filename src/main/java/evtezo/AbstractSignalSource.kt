/*
 * Turns subclass signals into a name-to-value map and makes reset() run onReset only once until
 * resetDone is cleared again.
 */
package evtezo

import java.util.concurrent.atomic.AtomicBoolean

abstract class AbstractSignalSource : SignalSource {

    val resetDone = AtomicBoolean(false)

    abstract fun collectSignals(): Set<TypedKey<String, Any>>

    abstract fun onReset()

    fun toMap(): Map<String, Any> {
        return collectSignals().associateBy({ it.key }, { it.value })
    }

    final override fun reset() {
        // compareAndSet lets just one caller win, even across threads.
        val resetDone = this.resetDone.compareAndSet(false, true)
        val needToReset = resetDone
        if (needToReset) {
            onReset()
        }
    }
}
