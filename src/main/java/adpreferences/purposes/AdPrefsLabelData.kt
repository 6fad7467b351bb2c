/*
 * A list row showing one string resource. Its item id is hashed once from the constant 2, also
 * passed to the base class, plus the resource id. Equality and hashCode compare the resource id
 * alone.
 */
package adpreferences.purposes

import androidx.annotation.StringRes
import adpreferences.base.PrefsItemData
import com.google.android.gms.common.internal.Objects

class AdPrefsLabelData(@StringRes val labelResId: Int) : PrefsItemData(2) {
    private val cachedHash = Objects.hashCode(2, labelResId)

    override fun getItemId(): Int {
        return cachedHash
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdPrefsLabelData) return false

        if (labelResId != other.labelResId) return false

        return true
    }

    override fun hashCode(): Int {
        return labelResId.hashCode()
    }

    override fun toString(): String {
        return "AdPrefsLabelData(labelResId=$labelResId)"
    }
}
