/*
 * A list row for one vendor-list feature that can be expanded. Its item id is hashed once from the
 * constant 6, also passed to the base class, and the feature id, so the id stays fixed while the
 * row expands and collapses. Equality and hashCode instead include the mutable expanded flag
 * alongside the feature data.
 */
package adpreferences.purposes

import adpreferences.base.ExpandableItem
import adpreferences.base.PrefsItemData
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.google.android.gms.common.internal.Objects

class FeatureItemData(val featureData: PurposeData) : PrefsItemData(6),
    ExpandableItem {

    private val cachedHash = Objects.hashCode(6, featureData.id)
    override var isExpanded: Boolean = false

    override fun getItemId(): Int {
        return cachedHash
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeatureItemData) return false

        if (isExpanded != other.isExpanded) return false
        if (featureData != other.featureData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isExpanded.hashCode()
        result = 31 * result + featureData.hashCode()
        return result
    }

    override fun toString(): String {
        return "FeatureItemData(isExpanded=$isExpanded, featureData=$featureData)"
    }
}
