/*
 * Immutable settings for a single Amazon ad type. Equality and hashing use all four values, so
 * AmazonConfigImpl can compare its banner, interstitial and rewarded entries by value.
 */
package ads.amazon

import cytatec.AmazonAdType

public class AmazonAdTypeConfig(
        public val enabled: Boolean,
        public val slotUuid: String,
        public val adType: AmazonAdType,
        public val tMax: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AmazonAdTypeConfig) return false

        if (enabled != other.enabled) return false
        if (slotUuid != other.slotUuid) return false
        if (adType != other.adType) return false
        if (tMax != other.tMax) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in declaration order with the multiplier 31, matching the fields that
        // equals compares, so equal configs always hash alike.
        var result = enabled.hashCode()
        result = 31 * result + slotUuid.hashCode()
        result = 31 * result + adType.hashCode()
        result = 31 * result + tMax.hashCode()
        return result
    }

    override fun toString(): String {
        return "AmazonAdTypeConfigImpl(isEnabled=$enabled, slotUuid=$slotUuid, adType=$adType, tMax=$tMax)"
    }
}
