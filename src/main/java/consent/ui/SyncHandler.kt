package consent.ui

import androidx.lifecycle.ViewModelProvider

/**
 * What a screen is built with: the factory of its view model.
 */
fun interface SyncHandler {
    fun createViewModelFactory(): ViewModelProvider.Factory
}
