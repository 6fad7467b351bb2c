package evtezo

import androidx.annotation.CallSuper

interface SignalSource {

    /**
     * CallSuper asks every overriding implementation to call the inherited version.
     */
    @CallSuper
    fun send()

    fun reset()
}
