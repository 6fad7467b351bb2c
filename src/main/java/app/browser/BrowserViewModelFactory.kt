/*
 * Builds BrowserViewModel with its URL, title, navigator and resource provider for the fragment's
 * viewModels delegate. create accepts BrowserViewModel or any supertype of it, such as ViewModel,
 * and throws IllegalArgumentException for any other class. The unchecked cast therefore holds for
 * every class it accepts.
 */
package app.browser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import consent.info.DefaultConsentInfo
import ui.text.ResourceProvider

internal class BrowserViewModelFactory(
    private val url: String,
    private val title: String,
    private val navigator: DefaultConsentInfo,
    private val resourceProvider: ResourceProvider
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T: ViewModel> create(modelClass: Class<T>): T =
        if (modelClass.isAssignableFrom(BrowserViewModel::class.java)) {
            BrowserViewModel(url, title, navigator, resourceProvider)
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        } as T
}
