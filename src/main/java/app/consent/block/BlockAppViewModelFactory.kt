/*
 * Builds the block screen's view model from the five dependencies given to the factory, passing
 * the same instances to every model it creates.
 */
package app.consent.block

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base.BaseComponent
import app.stopapp.AgateScope
import app.stopapp.AgateStateHolder
import ui.text.ResourceProvider

/**
 * Creates [BlockAppViewModel] with its dependencies.
 */
class BlockAppViewModelFactory(
    private val model: BaseComponent,
    private val billing: AgateStateHolder,
    private val manager: AgateScope,
    private val resourceProvider: ResourceProvider,
    private val stage: AGateConfig,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts BlockAppViewModel or any supertype of it, such as ViewModel; any other class
        // fails with IllegalArgumentException before the unchecked cast below.
        require(modelClass.isAssignableFrom(BlockAppViewModel::class.java)) {
            "Unknown ViewModel class"
        }

        return BlockAppViewModel(
            model = model,
            billing = billing,
            manager = manager,
            resourceProvider = resourceProvider,
            stage = stage
        ) as T
    }
}
