package app.consent.bitset

import av.a_2
import java.util.concurrent.atomic.AtomicBoolean
import jv.e
import jv.g_2
import mv.h
import wv.d

/**
 * Holds a ready flag and a subject that is signalled on [reset].
 */
class ReplayGate {

    private val ready = AtomicBoolean(false)
    private val subject = d<Unit>()

    fun getFlow(): a_2 {
        return if (ready.get()) {
            g_2(h(subject))
        } else {
            e.a
        }
    }

    /**
     * The flag is cleared before signalling, so subscribers reacting to the signal already see it
     * as not ready.
     */
    fun reset() {
        ready.set(false)
        subject.c(Unit)
    }
}
