package app.ads

import consent.Mediation

/** Info-level ad event entry; final load and show results get high priority. */
class AdEventLogEntry
/**
 * Generates Java overloads so Java callers can leave out the trailing defaulted arguments.
 */
@JvmOverloads
constructor(
    errorName: AdErrorName,
    message: String,
    adType: String = "",
    location: String = "",
    mediation: Mediation? = null,
    payload: Payload = Payload(),
) : AdError2(
        errorName = errorName,
        message = message,
        adType = adType,
        location = location,
        severity = Severity.INFO,
        mediation = mediation,
        payload = payload,
    ) {
    // Only the FINISH success and failure names of LoadFailure and ShowError get HIGH priority and
    // the highlight flag. Every other name keeps what AdError2 sets.
    init {
        // The final result of an ad call is raised to high priority and flagged
        if (errorName in
            setOf(
                AdErrorName.LoadFailure.FINISH_SUCCESS,
                AdErrorName.LoadFailure.FINISH_FAILURE,
                AdErrorName.ShowError.FINISH_SUCCESS,
                AdErrorName.ShowError.FINISH_FAILURE,
            )
        ) {
            priority = Priority.HIGH
            isHighlighted = true
        }
    }
}
