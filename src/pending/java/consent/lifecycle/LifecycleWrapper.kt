package consent.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleWrapper(val owner: LifecycleOwner) : Lifecycle() {

    /**
     * Observers are registered on the owner's real lifecycle, so their callbacks follow its actual
     * events; only getCurrentState is remapped.
     */
    override fun addObserver(observer: LifecycleObserver) {
        owner.lifecycle.addObserver(observer)
    }

    override fun removeObserver(observer: LifecycleObserver) {
        owner.lifecycle.removeObserver(observer)
    }

    override fun getCurrentState(): State =
        when (owner.lifecycle.currentState) {
            // STARTED is reported as CREATED
            State.STARTED -> State.CREATED
            // For all other states owner lifecycle's value should be used
            else -> owner.lifecycle.currentState
        }
}
