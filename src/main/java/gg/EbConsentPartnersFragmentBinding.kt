package gg

import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

/** The views of the partners screen (layout eb_consent_partners_fragment). */
class EbConsentPartnersFragmentBinding(
    val root: LinearLayout,
    val recyclerView: RecyclerView,
    val debugSearchPartners: SearchView,
    val toolbar: Toolbar,
)
