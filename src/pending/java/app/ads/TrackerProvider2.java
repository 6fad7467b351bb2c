package app.ads;

/**
 * Gives tracking code its settings and the event log together.
 */
public interface TrackerProvider2 {
	TrackerSettings getSettings();

	EventLog getEventLog();
}
