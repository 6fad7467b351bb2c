/*
 * Carries a show event's auction id, error details and mediation data, and turns them into string
 * extras for reporting.
 */
package app.ads

import consent.MediationData

internal data class ShowEventPayload private constructor(
    val auctionId: String,
    val impressionIds: List<String>,
    val errorString: String?,
    val errorCode: String?,
    val errorCauseDescription: String?,
    val errorConstant: String?,
    override val mediation: MediationData?
) : BaseAdAdapter(), MediationHolder {
    // Impression ids are always empty for show events
    constructor(
        auctionId: String,
        errorString: String?,
        errorCode: String?,
        errorCauseDescription: String?,
        errorConstant: String?,
        mediation: MediationData?
    ) : this(auctionId, emptyList(), errorString, errorCode, errorCauseDescription, errorConstant, mediation)

    /**
     * Rebuilt on every read. A null error code or constant becomes an empty string, and the
     * mediation extras are merged last, so a matching key from them would replace one of these
     * three.
     */
    override val extras: Map<String, String>
        get() = mapOf(
            "CB_ERROR" to formatErrorMessage(errorString, errorCauseDescription),
            "CB_ERROR_CODE" to (errorCode ?: ""),
            "CB_ERROR_CONSTANT" to (errorConstant ?: "")
        ).plus(mediationExtras(this))
}
