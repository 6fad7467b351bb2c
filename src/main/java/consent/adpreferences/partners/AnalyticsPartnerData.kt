/*
 * Wraps AnalyticsData as an expandable, selectable list row of view type 7 that also carries a
 * legitimate-interest flag and whether the main switch can be toggled and is enabled.
 */
package consent.adpreferences.partners

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import common.ListItem
import java.util.Objects

/**
 * Data item for analytics partner.
 */
internal data class AnalyticsPartnerData(
    override var isExpanded: Boolean = false,
    private var isSelected: Boolean,
    val isMainSelectable: Boolean,
    val isMainEnabled: Boolean,
    var isLegIntSelected: Boolean,
    val analyticsData: AnalyticsData,
) :
    ListItem(7), PartnerItem {

    override fun isSelected(): Boolean {
        return isSelected
    }

    override fun setSelected(selected: Boolean) {
        isSelected = selected
    }

    /**
     * Null when the analytics entry has no agapId.
     */
    override val sharedId: Int?
        get() = analyticsData.agapId

    override val name: String
        get() = analyticsData.name

    /**
     * Built once from type 7 and analyticsData.analytics, so changing any flag leaves the key
     * unchanged.
     */
    private val hashKey = Objects.hash(7, analyticsData.analytics)

    override fun getHashKey() = hashKey
}
