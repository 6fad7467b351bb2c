/*
 * Reports the dialog's dismissal on the shared callback flow.
 */
package app.rate.ui

import kotlinx.coroutines.flow.MutableSharedFlow

internal class RateDismissEmitter(private val flow: MutableSharedFlow<Int>) {

    // 2: dialog dismissed
    suspend fun emitDismiss() {
        // The caller may suspend here until the flow accepts the value.
        flow.emit(2)
    }
}
