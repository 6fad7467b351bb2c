/*
 * Read-only view of one ad instance: load, ready and showing flags, its current Ad2, an integer
 * event stream, and a main-thread destroy.
 */
package app.ads.core

import androidx.annotation.MainThread
import app.ads.model2.Ad2
import kotlinx.coroutines.flow.StateFlow

interface AdInstance {
    fun getEventFlow(): StateFlow<Int>

    val isLoading: Boolean

    val isReady: Boolean

    val isShowing2: Boolean

    val adState: Ad2

    @MainThread
    fun destroy()
}
