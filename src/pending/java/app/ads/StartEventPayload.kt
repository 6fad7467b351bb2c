/*
 * START telemetry payload whose error fields become CB_ERROR extras; it carries no auction id.
 */
package app.ads

import consent.Mediation

/** Tags failure details for a START telemetry event. */
data class StartEventPayload(
    val errorString: String?,
    val errorCode: String?,
    val errorConstant: String?,
    val errorCauseDescription: String?,
    override val mediation: Mediation? = null,
) : BaseAdAdapter(), MediationHolder {
    /**
     * A null code or constant becomes an empty string; the helper extras are merged last and
     * override any matching key.
     */
    override val extras: Map<String, String?>
        get() = mapOf(
            "CB_ERROR" to EventPayloadHelper.describe(errorString, errorCauseDescription),
            "CB_ERROR_CODE" to (errorCode ?: ""),
            "CB_ERROR_CONSTANT" to (errorConstant ?: ""),
        ) + EventPayloadHelper.extrasOf(this)

    /**
     * auctionId is printed as null because this payload carries none.
     */
    override fun toString(): String =
        "StartEventPayload(auctionId=null, errorString=$errorString, errorCode=$errorCode, " +
            "errorConstant=$errorConstant, errorCauseDescription=$errorCauseDescription, mediation=$mediation)"
}
