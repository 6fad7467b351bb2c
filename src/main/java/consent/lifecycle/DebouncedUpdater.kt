/*
 * Debounces copying source into mediator: the first call copies at once and starts a 300 ms job,
 * calls while jobRef holds that job return early, and the job then copies any newer value.
 */
package consent.lifecycle

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebouncedUpdater(
    val jobRef: Ref.ObjectRef<Job?>,
    val mediator: MediatorLiveData<Any?>,
    val source: MutableLiveData<Any?>,
    val scope: LifecycleCoroutineScope,
) : (Any?) -> Unit {

        override fun invoke(p1: Any?) {
            // A delayed update is already pending
            if (jobRef.element != null) {
                return
            }

            mediator.value = source.value

            // Pick up the latest source value once the delay has passed
            jobRef.element = scope.launch {
                delay(300)

                // Changes at 0, 100 and 250 ms give a copy at 0, then the 250 ms value at 300.
                if (mediator.value != source.value) {
                    mediator.value = source.value
                }

                jobRef.element = null
            }
        }
}
