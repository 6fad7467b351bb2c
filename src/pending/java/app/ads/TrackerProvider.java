/*
 * Supplies the ReportingClient used for tracking.
 */
package app.ads;

public interface TrackerProvider {
    ReportingClient getTracker();
}
