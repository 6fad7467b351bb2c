/*
 * Drives the ads purposes screen. Creation publishes a list holding only the top item, then a
 * coroutine fetches the vendor list and fills AdPrefsCache from the current GDPR, AGAP and privacy
 * states, unless the saved vendor list version shows the cache already holds them. It then
 * rebuilds itemList from purpose 1, stack 42, special purposes and features. Toggle handlers write
 * bits into the cache, patch rows in place and republish the list through items. saveChanges turns
 * the cached choices into GDPR, AGAP and ePrivacy statuses, saves the cache and closes the flow;
 * navigation actions run only while pendingNavigation is set and clear it first.
 */
package adpreferences.purposes

import adpreferences.base.AdPrefsCache
import adpreferences.base.DialogResult
import adpreferences.base.ExpandableItem
import adpreferences.base.PrefsItemData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.consent.ui.ConsentStatusPresenter
import app.consent.vendorlist.VendorFilters
import app.consent.vendorlist.VendorListData
import app.navigation.NavigatorHost
import app.navigation2.BrowserMode
import app.uiconfig.UiConfig
import com.lorrafen.analytics.event.Event
import com.lorrafen.solitaire.klondike.free.R
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import consent.agap.AgapConsentState
import consent.agap.AgapConsentStateInfo
import consent.lat.LatProvider
import consent.privacy.EPrivacyConsentState
import consent.privacy.EPrivacyStatus
import consent4.ConsentManager2
import consent7.ConsentStatus
import consent7.GdprConsentStateInfo
import kotlinx.coroutines.launch
import navigation.NavigatorViewModel
import ui.animation.combine
import ui.text.ResourceProvider

class PurposesViewModel(
    internal val consentManager: ConsentManager2,
    latProvider: LatProvider,
    navigator: NavigatorHost,
    internal val resourceProvider: ResourceProvider,
    private val uiConfig: UiConfig,
    internal val logger: ConsentStatusPresenter,
    private val savedState: SavedStateHandle,
    internal val adPrefsCache: AdPrefsCache,
    private val adPrefsOpenMode: BrowserMode
) : NavigatorViewModel<NavigatorHost>(navigator) {

    private val _isProcessing: MutableLiveData<Boolean> = MutableLiveData(false)
    val isProcessing = _isProcessing

    private val _isEnabled = MutableLiveData(true)
    val isEnabled = _isEnabled

    /**
     * Holds only the top item until fetchVendorList replaces it; the toggle handlers change rows
     * of this list in place, so refreshItems republishes the same reference rather than a new
     * list.
     */
    var itemList: List<PrefsItemData> = listOf(PurposesTopItem)

    /** The edits, under the name the purposes' legitimate-interest switch reads them by. */
    @JvmField
    internal val prefsCache: AdPrefsCache = adPrefsCache

    private val _items: MutableLiveData<List<PrefsItemData>> = MutableLiveData()
    val items = _items

    /**
     * Carries dialog requests to the view: Back from flushPending when edits are unsaved, Reset
     * from onReset.
     */
    private val _state: MutableLiveData<DialogResult> = MutableLiveData()
    val state = _state

    /** [state], under the name the save dialog posts it by. */
    internal val mutableState: MutableLiveData<DialogResult> get() = _state

    /**
     * The placeholder list goes out first so the screen has content while the vendor list loads in
     * viewModelScope, which cancels the load if the view model is cleared.
     */
    init {
        refreshItems()

        viewModelScope.launch {
            fetchVendorList()
        }
    }

    /**
     * Holds a navigation back when the cache has state and its GDPR info, analytics consent map or
     * AGAP flag differs from the saved value. The Back dialog is posted only if a navigation is
     * pending; with no pending navigation nothing happens. Without changes the base class proceeds
     * as usual.
     */
    override fun flushPending() {
        if (adPrefsCache.hasCachedState
            && (adPrefsCache.savedGdprState != adPrefsCache.gdprStateInfo()
                    || adPrefsCache.savedAnalyticsMap != adPrefsCache.analyticsConsentMap()
                    || adPrefsCache.savedAgapEnabled != adPrefsCache.agapEnabled())
        ) {
            if (pendingNavigation) {
                _state.value = DialogResult.Back
            }
        } else {
            super.flushPending()
        }
    }

    fun saveChanges() {
        // Runs once per pending navigation: the flag is cleared first, so a repeated tap or a
        // second dialog answer does nothing.
        if (pendingNavigation) {
            pendingNavigation = false
            with(consentManager) {
                gdprManager.clearPending()

                // Taken before updateState so the vendor list and partner list infos handed back
                // come from the state as it was before this save.
                val gdprPreviousInfo = adPrefsCache.gdprStateInfo().copy()
                val gdprStateProvider = gdprManager

                val adsPurposesBoolean = adPrefsCache.consentPurposeIds
                    .map(adPrefsCache.consentBits()::get)
                    .combine()

                // A null from the consent bits, from the leg-int bits or from combining the two
                // results gives PARTIAL; otherwise a combined true gives ACCEPTED and false gives
                // REJECTED.
                val mappedAdsPurposes = adsPurposesBoolean?.let { adsPurposesAccepted ->

                    val leg = adPrefsCache.legIntPurposeIds
                        .map(adPrefsCache.legIntBits()::get)
                        .combine()

                    leg?.let { legAccepted ->
                        listOf(adsPurposesAccepted, legAccepted)
                            .combine()
                            ?.let { if (it) ConsentStatus.ACCEPTED else ConsentStatus.REJECTED }
                            ?: ConsentStatus.PARTIAL
                    } ?: ConsentStatus.PARTIAL

                } ?: ConsentStatus.PARTIAL

                // The cache's dirty flag travels with the new status.
                gdprStateProvider.updateState(
                    mappedAdsPurposes,
                    adPrefsCache.isDirty,
                    gdprPreviousInfo.vendorListStateInfo,
                    gdprPreviousInfo.adsPartnerListStateInfo
                )

                // A partner absent from the consent map counts as rejected; the combined result
                // maps to ACCEPTED, REJECTED or PARTIAL as for the GDPR purposes, and the AGAP
                // enabled flag is passed alongside.
                val agapConsent = adPrefsCache.agapPartners()
                    .map { adPrefsCache.agapConsents()[it.id] ?: false }
                    .combine()
                    ?.let {
                        if (it) AgapConsentState.ACCEPTED
                        else AgapConsentState.REJECTED
                    } ?: AgapConsentState.PARTIAL

                analyticsConsent.updateAgapState(agapConsent, adPrefsCache.agapEnabled())

                // the state keeps its own copies of the cached maps
                val updatedAnalyticsState =
                    AnalyticsListStateInfo(
                        adPrefsCache.analyticsConsentMap().toMap(),
                        adPrefsCache.analyticsLegIntMap().toMap()
                    )

                with(privacyConsent) {
                    // Analytics keys missing from the consent map count as false.
                    val analyticsConsentValue = adPrefsCache.analyticsKeys()
                        .map { adPrefsCache.analyticsConsentMap()[it] ?: false }
                        .combine()

                    val mappedAnalytics = analyticsConsentValue?.let { accepted ->

                        val mappedAnalyticsLeg = adPrefsCache.analyticsLegIntMap()
                            .filterKeys { it in adPrefsCache.legIntAnalyticsKeys() }
                            .all { it.value }

                        listOf(accepted, mappedAnalyticsLeg)
                            .combine()
                            ?.let {
                                if (it) EPrivacyStatus.ACCEPTED
                                else EPrivacyStatus.REJECTED
                            } ?: EPrivacyStatus.PARTIAL

                    } ?: EPrivacyStatus.PARTIAL

                    // The privacy manager gets the status together with the analytics state built
                    // above.
                    updateState(mappedAnalytics, updatedAnalyticsState)
                }

                // The cache is saved only after all three consent managers are updated; then the
                // consent flow is finished and the router closes this screen.
                adPrefsCache.save()
                finishConsent()
                navigator.router.finish()
            }
        }
    }

    fun refreshItems() {
        _items.value = itemList
    }

    /**
     * Flips one purpose's consent bit. It expects the list from generateListData, since it looks
     * up the header row there. It then recomputes the header from every consent purpose, and, in
     * each stack holding this purpose, the row's flag and the stack's combined value. Example:
     * with purposes 2 and 3 on and 3 toggled off, both the header and the stack get the
     * combination of true and false.
     */
    fun onPurposeToggled(purposeItem: PurposeItemData) {
        val newEnabled = !purposeItem.selected
        val id = purposeItem.purposeData.id

        adPrefsCache.apply {

            consentBits().apply {
                set(id, newEnabled)

                with(itemList.firstOrNull { it is AdPrefsHeaderData } as AdPrefsHeaderData) {
                    isSelected = adPrefsCache.consentPurposeIds
                        .map(consentBits()::get)
                        .combine()
                }
            }

            // Set directly because the row passed in may be a standalone one that no stack holds.
            purposeItem.selected = newEnabled

            itemList
                .filterIsInstance<StackItemData>()
                .forEach { stack ->
                    stack.items
                        .firstOrNull { it.purposeData.id == id }
                        ?.let {

                            it.selected = newEnabled
                            // Read after the write above, so the stack's combined value includes
                            // the new bit.
                            val bits = consentBits()
                            stack.combined = stack.items
                                .map { innerItem -> bits[innerItem.purposeData.id] }
                                .combine()
                        }
                }
            refreshItems()
            setDirty(false)
        }
    }

    fun onLearnMore(purposeData: PurposeData) {
        // Guarded like saveChanges, so only one details screen opens per pending navigation.
        if (pendingNavigation) {
            pendingNavigation = false

            val eventBuilder = Event.Builder("gdpr_ads_preferences_action", false, 4)
            // The shared event info is filled into the builder before the action parameter is
            // added, then the event is sent through the logger's analytics.
            logger.eventInfo.fill(eventBuilder)
            eventBuilder.addParam("learn_more", "action")
            Event.send(eventBuilder.build(), logger.analytics)

            navigator.router.openPurposeDetails(purposeData)
        }
    }

    /** The choice is saved, Firebase Analytics' end after a restart notwithstanding. */
    fun confirm() = saveChanges()

    /** The reset button: the user is asked to drop the edits. */
    fun onReset() {
        // Only posts the dialog; the edits are not touched here.
        if (pendingNavigation) {
            _state.value = DialogResult.Reset
        }
    }

    /** A row's state changed in place: the list is shown anew. */
    fun onStateChanged() = refreshItems()

    /**
     * The consent to all purposes ([header]): all on, unless all are on already; the purposes'
     * rows, inside the stacks too, follow.
     */
    fun onConsentToAll(header: AdPrefsHeaderData) {
        // A null or false header turns every consent purpose on; only a true header turns them
        // off.
        val enabled = header.isSelected != true
        val bits = adPrefsCache.consentBits()
        adPrefsCache.consentPurposeIds.forEach { bits[it] = enabled }
        // Standalone rows change only for consent purposes; stack rows and each stack's combined
        // value are reread from the updated bits.
        itemList.forEach { item ->
            when (item) {
                is PurposeItemData -> if (item.purposeData.id in adPrefsCache.consentPurposeIds) item.selected = enabled
                is StackItemData -> {
                    item.items.forEach { it.selected = bits[it.purposeData.id] }
                    item.combined = item.items.map { bits[it.purposeData.id] }.combine()
                }
            }
        }
        header.isSelected = enabled
        refreshItems()
        adPrefsCache.setDirty(false)
    }

    fun onItemToggled(item: ExpandableItem) {
        // Works for any expandable row; for FeatureItemData the flip also changes its equality and
        // hash while its item id stays the same.
        item.isExpanded = !item.isExpanded
        refreshItems()
    }

    private suspend fun fetchVendorList() {
        // Without a vendor list provider, or without a list from it, the screen keeps only the top
        // item.
        val vendorList = consentManager.vendorListProvider?.getSync() ?: return
        val gdprState = consentManager.gdprManager.gdprState.value

        // The consent states are read once here; later changes to them do not rebuild the list.
        itemList = generateListData(
            vendorList,
            gdprState.stateInfo,
            gdprState.consentStatus,
            gdprState.partners,
            consentManager.analyticsConsent.stateInfo,
            consentManager.privacyConsent.state,
            adPrefsOpenMode
        )
        refreshItems()
    }

    private suspend fun generateListData(
        vendorList: VendorListData,
        gdprStateInfo: GdprConsentStateInfo,
        consentStatus: ConsentStatus,
        partners: List<*>,
        agapStateInfo: AgapConsentStateInfo,
        privacyState: EPrivacyConsentState,
        openMode: BrowserMode
    ): MutableList<PrefsItemData> {
        // the cache is reloaded unless it already holds this vendor list version
        if (!adPrefsCache.hasCachedState
            || savedState.get<Int>("vendor_list_version") != vendorList.version
        ) {
            // Stored first so a later build with the same version skips the reload, provided the
            // cache still reports state.
            savedState["vendor_list_version"] = vendorList.version

            val partnerListExtractor = consentManager.gdprManager.adsPartnerListExtractor

            val partnerList = partnerListExtractor.iabPartners
            val packages = partnerListExtractor.boolPartners

            val analyticsState =
                consentManager.privacyConsent.analyticsState.analyticsData
            // True only when no GDPR consent status is known yet; loadAll receives it together
            // with every source state.
            val disableAll = consentStatus == ConsentStatus.UNKNOWN

            adPrefsCache.loadAll(
                packages,
                vendorList,
                gdprStateInfo,
                partnerList,
                partners,
                agapStateInfo,
                analyticsState,
                privacyState,
                disableAll,
                resourceProvider
            )
        }

        // Row order: top item, header, storage label, purpose 1, stack 42, special-purpose label,
        // special purposes, features label, features, bottom item.
        val contentList: MutableList<PrefsItemData> = mutableListOf(PurposesTopItem)

        val adsPurposesHeaderData = AdPrefsHeaderData(
            adPrefsCache.consentPurposeIds
                .map(adPrefsCache.consentBits()::get)
                .combine()
        )

        contentList.apply {
            addAll(
                arrayOf(
                    adsPurposesHeaderData,
                    AdPrefsLabelData(R.string.adpref_description_storage)
                )
            )

            // Rows are flagged for the leg-int scroll only when the screen was opened in
            // legitimate-interest mode and, for purpose rows, only when the purpose has leg-int.
            val isLegIntScrolledTo = openMode == BrowserMode.SHOW_LEGITIMATE_INTEREST

            // Only purpose 1 gets a row of its own, and only when the vendor list has it.
            vendorList.purposes
                .firstOrNull { it.id == 1 }
                ?.let { purpose ->
                    add(
                        PurposeItemData(
                            isLegIntScrolledTo && purpose.id in VendorFilters.legIntPurposeIds,
                            adPrefsCache.consentBits()[purpose.id],
                            purpose.id in VendorFilters.legIntPurposeIds,
                            false,
                            purpose
                        )
                    )
                }

            vendorList.stacks
                .firstOrNull { it.id == 42 }
                ?.let { stack ->
                    val stackPurposes = stack.purposes
                    val consentBits = adPrefsCache.consentBits()
                    // Combined over every purpose of the stack, while stackItems keep only consent
                    // purposes, so the stack's value can reflect purposes it does not list.
                    val combined = stackPurposes
                        .map { consentBits[it.id] }
                        .combine()

                    val stackItems = stackPurposes
                        .filter { it.id in adPrefsCache.consentPurposeIds }
                        .map { purpose ->
                            val hasLegInt = purpose.id in VendorFilters.legIntPurposeIds
                            PurposeItemData(
                                isLegIntScrolledTo && hasLegInt,
                                adPrefsCache.consentBits()[purpose.id],
                                hasLegInt,
                                adPrefsCache.legIntBits()[purpose.id],
                                purpose
                            )
                        }

                    // The stack takes the scroll flag whether or not any of its purposes has
                    // leg-int.
                    add(
                        StackItemData(
                            isLegIntScrolledTo,
                            combined,
                            stack.id,
                            stack.name,
                            stack.description,
                            stackItems
                        )
                    )
                }

            add(AdPrefsLabelData(R.string.adpref_description_special_purpose))

            // Special purposes are filtered by the consent purpose ids and features by the
            // required purpose ids from VendorFilters.
            addAll(
                vendorList.specialPurposes
                    .filter { it.id in VendorFilters.consentPurposeIds }
                    .map { PurposeInfoItemData(it.id, it.name, it.description, it) })

            add(AdPrefsLabelData(R.string.adpref_special_features))

            addAll(
                vendorList.features
                    .filter { it.id in VendorFilters.requiredPurposeIds }
                    .map { FeatureItemData(it) }
            )

            add(PurposesBottomItem)
        }

        return contentList
    }
}
