/*
 * Wraps a PurposeLearnMoreClickHandler as a LiveData Observer and passes each emitted value to it.
 * Equality and hash follow the wrapped handler, so two wrappers of the same handler instance are
 * equal.
 */
package ui.learnmore

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LiveDataFunctionObserver(private val listener: PurposeLearnMoreClickHandler) :
    Observer<Any?>,
    FunctionAdapter {

    override fun onChanged(value: Any?) {
        listener.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = listener

    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter &&
        listener == other.getFunctionDelegate()

    override fun hashCode(): Int = listener.hashCode()
}
