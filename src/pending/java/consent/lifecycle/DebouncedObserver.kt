/*
 * Adapts a DebouncedUpdater to a LiveData Observer and forwards each change to it; equality and
 * hash follow the wrapped updater, so separate wrappers around one updater compare equal.
 */
package consent.lifecycle

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class DebouncedObserver(
    val debouncer: DebouncedUpdater
) : Observer<Any?>,
    FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = debouncer

    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && debouncer == other.functionDelegate

    override fun hashCode() = debouncer.hashCode()

    override fun onChanged(value: Any?) {
        debouncer.invoke(value)
    }
}
