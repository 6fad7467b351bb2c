/*
 * Turns load outcomes into reports. Success builds an AdEventLogEntry and failure builds an
 * ErrorEvent, both tagged with the ad type, location and optional config, and both are passed to
 * reportDisplay. The class implements ReportingClient by delegating to the tracker it wraps.
 */
package app.ads

import consent.AdConfig

class AdEventTracker(
    private val adType: String,
    private val location: String,
    private val adConfig: AdConfig?,
    private val eventTracker: ReportingClient
) : StringCallback2, ReportingClient by eventTracker {
    override fun onLoaded(message: String) {
        reportDisplay(AdEventLogEntry(Status.SUCCESS, message, adType, location, adConfig))
    }

    override fun onFailed(message: String) {
        reportDisplay(ErrorEvent(Status.FAILURE, message, adType, location, adConfig))
    }
}
