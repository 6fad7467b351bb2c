/*
 * Forwards every ReportingClient call to the given tracker and keeps an optional Analytics.
 */
package app.ads

internal class EventTrackerWrapper(val analytics: Analytics?, eventTracker: ReportingClient) :
    ReportingClient by eventTracker
