package app.ads

/**
 * [ReportingClient] that delegates every call to the underlying [eventTracker].
 *
 * @param eventTracker The delegate tracker that receives all method calls.
 */
internal class TrackingEventSink(
    private val eventTracker: ReportingClient
) : ReportingClient {
    /**
     * Each override enters the delegate's scope with with(eventTracker), so the call resolves to
     * the delegate's member extension instead of recursing into this override.
     */
    override fun AdError2.reportDisplay(): AdError2 = with(eventTracker) { this@reportDisplay.reportDisplay() }
    override fun AdError2.reportClose(): AdError2 = with(eventTracker) { this@reportClose.reportClose() }
    override fun report(event: AdError2) = eventTracker.report(event)
    override fun Payload.reportImpression(): Payload = with(eventTracker) { this@reportImpression.reportImpression() }
    override fun AdError2.reportClick(): AdError2 = with(eventTracker) { this@reportClick.reportClick() }
    override fun logEvent(type: String, location: String) =
        eventTracker.logEvent(type, location)
    override fun AdRequest2.enrichEvent(): AdRequest2 = with(eventTracker) { this@enrichEvent.enrichEvent() }
}
