/*
 * Adds setting and removing properties and adding trackers to event tracking.
 */
package analytics2

interface EventSink : EventTracker {
    fun setProperty(value: Any?, name: String)
    fun addTracker(tracker: EventTracker)
    fun removeProperty(key: String)
}
