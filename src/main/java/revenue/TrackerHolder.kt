/*
 * Holds the EventTracker through which RevenueTracker sends its daily revenue events.
 */
package revenue

import analytics2.EventTracker

class TrackerHolder(val service: EventTracker)
