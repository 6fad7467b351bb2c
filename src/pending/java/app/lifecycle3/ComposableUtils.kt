/*
 * Collects the receiver in the owner's lifecycle scope only while the lifecycle is at least
 * minActiveState. Collection stops when the state falls below that and restarts when it returns.
 */
package app.lifecycle3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import bx.e
import kotlinx.coroutines.launch

fun <T> e<T>.observeWithLifecycle(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    collect: suspend (T) -> Unit
) {
    lifecycleOwner.lifecycleScope.launch {
        val lifecycleAwareFlow = this@observeWithLifecycle.flowWithLifecycle(
            lifecycleOwner.lifecycle,
            minActiveState
        )

        lifecycleAwareFlow.collect(collect)
    }
}
