package consent.adpreferences.partners

import adpreferences.base.AdPrefsCache
import ads.partners.AdsBoolPartnerData
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.navigation.NavigatorHost
import com.lorrafen.solitaire.klondike.free.R
import common.ListItem
import consent4.ConsentManager2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import navigation.NavigatorViewModel
import ui.animation.combine
import ui.text.LinkedSpannedText
import app.consent.ui.ConsentStatusPresenter

/**
 * Lists the vendor list's partners, the ad networks' partners outside the IAB list and the
 * analytics services, each section under its header, with their consent from the ad preferences'
 * edits ([adPrefsCache]); a partner's switch edits its consent there, which the purposes screen's
 * confirm stores.
 */
internal class PartnersViewModel(
    navigator: PartnersNavigator,
    private val consentManager: ConsentManager2,
    internal val adPrefsCache: AdPrefsCache,
    internal val consentInfo: ConsentStatusPresenter,
) : NavigatorViewModel<NavigatorHost>(navigator) {

    /** The partners' consent in the edits, as the switches set it. */
    internal val consentCache = PartnersConsentCache(
        adPrefsCache,
        consentManager.gdprManager.adsPartnerListExtractor.boolPartners.filterIsInstance<AdsBoolPartnerData>(),
    )

    /** The same, under the name the legitimate-interest switch edits it by. */
    internal val consentStore: PartnersConsentCache get() = consentCache

    /** Every row, the ones a search leaves out too. */
    internal var items: List<ListItem> = emptyList()

    private val _list = MutableLiveData<List<ListItem>>()
    val list: LiveData<List<ListItem>> = _list

    /** The search in progress; a newer query cancels it. */
    var searchJob: Job? = null

    init {
        viewModelScope.launch { fetchVendorList() }
    }

    private suspend fun fetchVendorList() {
        val vendorList = consentManager.vendorListProvider?.getSync() ?: return
        val consents = adPrefsCache.vendorConsents()
        val legIntConsents = adPrefsCache.legIntVendorConsents()
        consentCache.vendors = vendorList.vendors
        val iabPartners = vendorList.vendors.sortedBy { it.name.lowercase() }.map { vendor ->
            IabPartnerData(
                isSelected = consents?.get(vendor.id) ?: false,
                sharedId = null,
                isMainSelectable = consents != null,
                isMainEnabled = true,
                isLegIntSelected = legIntConsents?.get(vendor.id) ?: false,
                vendorData = vendor,
                purposesConsent = adPrefsCache.consentBits(),
            )
        }
        // the ad networks outside the IAB list, consented to by name
        val boolConsents = adPrefsCache.boolPartnerConsents()
        val otherPartners = consentManager.gdprManager.adsPartnerListExtractor.boolPartners
            .filterIsInstance<AdsBoolPartnerData>()
            .map { OtherPartnerData(isSelected = boolConsents?.get(it.name) ?: false, isMainSelectable = boolConsents != null, adsPartnerData = it) }
        val analyticsPartners = adPrefsCache.analyticsKeys().map {
            AnalyticsPartnerData(
                isSelected = adPrefsCache.analyticsConsentMap()[it] ?: false,
                isMainSelectable = true,
                isMainEnabled = true,
                isLegIntSelected = adPrefsCache.analyticsLegIntMap()[it] ?: false,
                analyticsData = it,
            )
        }
        items = buildList {
            add(PartnerHeaderData(listOf(iabPartners.map { it.isSelected() }, otherPartners.map { it.isSelected() }, analyticsPartners.map { it.isSelected() }).flatten().combine()))
            add(IabPartnerHeaderData(LinkedSpannedText(R.string.eb_consent_ads_preferences_partners_description)))
            addAll(iabPartners)
            if (otherPartners.isNotEmpty()) {
                add(GapData())
                add(OtherPartnerHeaderData(R.string.eb_consent_ads_preferences_ads_vendors, LinkedSpannedText(R.string.eb_consent_ads_preferences_ads_vendors_description), "ads"))
                addAll(otherPartners)
            }
            if (analyticsPartners.isNotEmpty()) {
                add(GapData())
                add(AnalyticsPartnerHeaderData(LinkedSpannedText(R.string.eb_consent_ads_preferences_analytics_description), false))
                addAll(analyticsPartners)
            }
        }
        updateItems()
    }

    /** An ad network's switch (outside the IAB list): its consent is turned over in the edits. */
    fun onOtherToggled(item: OtherPartnerData) {
        val consents = adPrefsCache.boolPartnerConsents() ?: return
        val selected = !item.isSelected()
        consents[item.adsPartnerData.name] = selected
        item.setSelected(selected)
        adPrefsCache.setDirty(true)
        updateItems()
    }

    /** An analytics service's switch: its consent is turned over in the edits. */
    fun onAnalyticsToggled(item: AnalyticsPartnerData) {
        val selected = !item.isSelected()
        adPrefsCache.analyticsConsentMap()[item.analyticsData] = selected
        item.setSelected(selected)
        adPrefsCache.setDirty(true)
        updateItems()
    }

    /** The purposes [purposeIds] are all consented to in the edits. */
    fun purposesAllowed(purposeIds: Collection<Int>): Boolean = purposeIds.all { adPrefsCache.consentBits()[it] }

    /** The edits stand (the purposes screen's confirm stores them): the rows are shown anew. */
    fun saveChanges() = updateItems()

    /** A row's state changed in place: the rows are shown anew. */
    fun notifyChanged() = updateItems()

    /** A partner's page ([url], e.g. its privacy policy) opens under [title]. */
    fun onPolicyClicked(title: String, url: String) {
        navigator.navigator.openBrowser(title, url)
    }

    /** Shows the rows a search leaves in. */
    fun updateItems() {
        _list.postValue(items.filter { it.isVisible })
    }

    /** The partner's switch: its consent is turned over in the edits. */
    fun onVendorToggled(item: IabPartnerData) {
        val consents = adPrefsCache.vendorConsents() ?: return
        val selected = !item.isSelected()
        consents[item.vendorData.id] = selected
        item.setSelected(selected)
        adPrefsCache.setDirty(true)
        updateItems()
    }

    fun onBackClicked() = onClose()

    /** Debug builds: the partners listed (id and name, one a line) go to another app as text. */
    fun onExportPurposeListClicked() {
        val text = items.filterIsInstance<IabPartnerData>()
            .joinToString("\n") { "${it.vendorData.id} ${it.name}" }
        navigator.navigator.handleIntent(
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        )
    }
}
