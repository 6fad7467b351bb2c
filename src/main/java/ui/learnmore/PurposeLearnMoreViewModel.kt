package ui.learnmore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.consent.vendorlist.PurposeType
import app.consent.vendorlist.VendorData
import app.navigation.NavigatorHost
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import consent4.ConsentManager
import consent7.ConsentStatus
import kotlinx.coroutines.launch
import navigation.NavigatorViewModel
import ui.list.ListItem

/**
 * The details of one purpose, special purpose or feature: its name, its description and
 * illustrations, then the partners of the vendor list that use it. A partner asked for consent to
 * a purpose shows the stored answer (its own and the purpose's consent; a consent accepted
 * before any was stored counts as given); for what needs no
 * consent (legitimate interest, special purposes, features) the answer is not shown.
 */
class PurposeLearnMoreViewModel(
    private val purposeData: PurposeData,
    private val consentManager: ConsentManager,
    navigator: NavigatorHost,
) : NavigatorViewModel<NavigatorHost>(navigator) {

    private val _savedState = MutableLiveData<List<ListItem>>(texts())
    val savedState: LiveData<List<ListItem>> = _savedState

    init {
        viewModelScope.launch {
            val vendorList = consentManager.vendorListProvider?.getSync() ?: return@launch
            val gdpr = consentManager.gdprManager
            val stored = gdpr.stateInfo().vendorListStateInfo
            // a consent accepted before any purpose or vendor was stored reads as given to all
            val nothingStored = stored == null || (stored.purposes.isEmpty() && stored.vendors.isEmpty())
            val vendors = vendorList.vendors
                .filter { it.deletedTimestamp == null && uses(it) }
                .map { vendor ->
                    val asked = purposeData.type == PurposeType.PURPOSE && vendor.purposes.any { it.id == purposeData.id }
                    val hasConsent = if (asked) {
                        if (nothingStored) gdpr.getState() == ConsentStatus.ACCEPTED
                        else stored!!.vendors[vendor.id] && stored.purposes[purposeData.id]
                    } else {
                        null
                    }
                    PurposeLearnMoreVendorItemData(vendor.id, vendor.name, hasConsent)
                }
            _savedState.value = texts() + vendors
        }
    }

    private fun texts(): List<ListItem> =
        listOf(PurposeLearnMoreHeaderData(purposeData.title), PurposeLearnMoreTextData(purposeData.description)) +
            purposeData.illustrations.map { PurposeLearnMoreTextData(it) }

    private fun uses(vendor: VendorData): Boolean {
        val lists = when (purposeData.type) {
            PurposeType.PURPOSE -> vendor.purposes + vendor.legIntPurposes
            PurposeType.SPECIAL_PURPOSE -> vendor.specialPurposes
            PurposeType.FEATURE -> vendor.features
        }
        return lists.any { it.id == purposeData.id }
    }
}
