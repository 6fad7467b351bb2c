/*
 * Presents a LifecycleWrapper as a LifecycleOwner, so observers see STARTED reported as CREATED.
 */
package consent.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class LifecycleOwnerWrapper(
    val lifecycleWrapper: LifecycleWrapper,
) : LifecycleOwner {
    override fun getLifecycle(): Lifecycle = lifecycleWrapper
}
