/*
 * Filters the partner list as the user types in the search view. Each text change cancels the view
 * model's previous search job and starts a new one that waits 300 ms. It then marks each
 * PartnerItem visible when the text is blank or its name contains the text, ignoring case, and
 * calls updateItems on the scheduler context. Items of other types keep their visibility.
 */
package consent.adpreferences.partners

import app.coroutines.CoroutineConfig
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.viewModelScope
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PartnersSearchListener(private val fragment: PartnersFragment) :
    SearchView.OnQueryTextListener {

    /**
     * Returning false leaves submit handling to the SearchView.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // A null query is treated as empty, so every partner is shown.
        val text = newText ?: ""
        val isBlankText = text.isBlank()

        fragment.viewModel.apply {
            // Only the last change within 300 ms reaches updateItems, because each new change
            // cancels the pending job; typing "a" then "ab" quickly filters once, for "ab".
            searchJob?.cancel()
            searchJob = viewModelScope.launch {
                // Debounce typing before filtering
                delay(300L)

                withContext(CoroutineConfig.dispatcher) {
                    items.forEach { item ->
                        if (item is PartnerItem) {
                            val matchesSearch = isBlankText || item.name.contains(
                                text, ignoreCase = true
                            )
                            item.isVisible = matchesSearch
                        }
                    }
                }
                withContext(CoroutineConfig.scheduler) {
                    updateItems()
                }
            }
        }

        return true
    }
}
