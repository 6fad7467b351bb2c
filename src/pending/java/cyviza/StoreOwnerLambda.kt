/*
 * For kind 0, returns the store of a lazily resolved owner. Every other kind returns the
 * ViewModelStoreOwner from invoking a DelegateLambda target.
 */
package cyviza

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerLambda(private val target: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> ((target as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            1 -> (target as DelegateLambda).invoke() as ViewModelStoreOwner
            else -> (target as DelegateLambda).invoke() as ViewModelStoreOwner
        }
    }
}
