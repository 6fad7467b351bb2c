/*
 * Builds the partners screen binding from an inflated view by finding the list, the search view
 * and the toolbar in that order. All three must be present, and the root must be a LinearLayout.
 */
package consent.adpreferences.partners

import android.view.View
import androidx.appcompat.widget.SearchView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.lorrafen.solitaire.klondike.free.R
import androidx.appcompat.widget.Toolbar
import gg.EbConsentPartnersFragmentBinding

internal object PartnersViewBinder : (View) -> EbConsentPartnersFragmentBinding {

    override fun invoke(view: View): EbConsentPartnersFragmentBinding {
        // id always holds the view being looked up, so the error at the end names the first one
        // missing; if searchView is absent, id is still R.id.searchView.
        var id = R.id.partnersList
        val partnersList = ViewBindings.findChildViewById<RecyclerView>(view, id)

        if (partnersList != null) {
            id = R.id.searchView
            val searchView = ViewBindings.findChildViewById<SearchView>(view, id)

            if (searchView != null) {
                id = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<Toolbar>(view, id)

                if (toolbar != null) {
                    // The cast throws ClassCastException when the root view is not a LinearLayout.
                    return EbConsentPartnersFragmentBinding(view as LinearLayout,
                        partnersList,
                        searchView,
                        toolbar)
                }
            }
        }
        val missingId = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

}
