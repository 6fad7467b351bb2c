/*
 * Extends Reporter with click, close, display and impression reporting, plus tracking-event
 * enrichment.
 */
package app.ads;

public interface ReportingClient extends Reporter {
    AdError2 reportClick(AdError2 error);

    AdError2 reportClose(AdError2 error);

    TrackingEvent enrichEvent(TrackingEvent trackingEvent);

    AdError2 reportDisplay(AdError2 error);

    Payload reportImpression(Payload payload);
}
