/*
 * Function object whose kind picks a Room connection step, a partner-list UI update, or turning a
 * vendor list DTO into a vendor list in the preferred language.
 */
package androidx.room

import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import app.consent.vendorlist.VendorListProviderImpl
import consent.vendorlist.VendorListDto
import zv.b0

// Merged lambda bodies; [kind] selects which one runs.
class i_2(val target: Any, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> RoomConnectionManager.a(target as RoomConnectionManager, p1 as SupportSQLiteDatabase)
            1 -> {
                val list = p1 as List<*>
                val fragment = target as PartnersFragment
                val listAdapter = fragment.listAdapter
                // The list is converted by b0.z0 before submission; the untouched original goes to
                // the completion callback along with the adapter.
                val items = b0.z0(list)
                (listAdapter.differ.value as AsyncListDiffer<Any?>)
                    .submitList(items, com.applovin.impl.mediation.ads.i_2(10, listAdapter, list))
                // The pre-draw listener is registered only while the transition has not started,
                // so repeated list updates do not stack extra starters.
                if (!fragment.transitionStarted) {
                    val root = fragment.binding.root
                    // The one-shot listener runs on the next pre-draw of the root view and then
                    // removes itself, so the postponed transition starts once the list has laid
                    // out.
                    OneShotPreDrawListener.add(root, PartnersFragment.PostponedTransitionStarter(root, fragment))
                }
                Unit
            }
            else -> {
                val dto = p1 as VendorListDto
                val p = target as VendorListProviderImpl
                val obj2 = p.settings.languagePreference().get() as CharSequence
                // An empty preference falls back to "en", so "" becomes "en" while "de" stays
                // "de".
                val s = (if (obj2.length == 0) "en" else obj2) as String
                p.dataCache.toVendorList(s, dto)
            }
        }
    }
}
