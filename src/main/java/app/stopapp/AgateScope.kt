/*
 * Pairs a context with a coroutine scope on Dispatchers.Default and a slot for one tracked job.
 */
package app.stopapp

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class AgateScope(val context: Context) {

    val scope = CoroutineScope(Dispatchers.Default + Job())
    var job: Job? = null
}
