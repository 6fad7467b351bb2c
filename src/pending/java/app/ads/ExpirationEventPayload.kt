/*
 * Expiration event payload that reports an auction id and mediation, with blank error extras and
 * an impression id list that is always empty.
 */
package app.ads

import consent.Mediation

/** Carries ad identifiers for reporting expiration events. */
class ExpirationEventPayload(
    val auctionId: String,
    override val mediation: Mediation?,
) : BaseAdAdapter(),
    MediationHolder {
    /**
     * Never holds anything but an empty list, yet it still takes part in equals, hashCode and
     * toString.
     */
    val impressionIds: List<String> = emptyList()

    /**
     * The error keys are blank here; the helper extras are added after them, so on a shared key
     * the helper's value wins.
     */
    override val extras: Map<String, String?>
        get() = mapOf(
            "CB_ERROR" to "",
            "CB_ERROR_CODE" to "",
            "CB_ERROR_CONSTANT" to "",
        ) + EventPayloadHelper.extrasOf(this)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExpirationEventPayload) return false
        if (auctionId != other.auctionId) return false
        if (impressionIds != other.impressionIds) return false
        return mediation == other.mediation
    }

    // 28629151 is 31^5: the four error fields are always null and hash to 0
    override fun hashCode(): Int =
        (auctionId.hashCode() * 31 + impressionIds.hashCode()) * 28629151 + (mediation?.hashCode() ?: 0)

    /**
     * Prints the four error fields as the literal text null, which is consistent with the hash
     * comment above.
     */
    override fun toString(): String =
        "ExpirationEventPayload(auctionId=" + auctionId + ", impressionIds=" + impressionIds +
            ", errorString=null, errorCode=null, errorConstant=null, errorCauseDescription=null, mediation=" +
            mediation + ")"
}
