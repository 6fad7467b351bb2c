package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * The values of this LiveData, of which only the last of those set in one turn of the main
 * thread is passed on, in [scope].
 */
fun <T> LiveData<T>.debounce(scope: CoroutineScope): LiveData<T> {
    val result = MediatorLiveData<T>()
    var pending: Job? = null
    result.addSource(this) { value ->
        pending?.cancel()
        pending = scope.launch(Dispatchers.Main) {
            yield()
            result.value = value
        }
    }
    return result
}
