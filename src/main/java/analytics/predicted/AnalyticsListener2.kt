/*
 * Declares no members of its own; it only gives EventListener2 a separate type.
 */
package analytics.predicted

import analytics.listeners.EventListener2

interface AnalyticsListener2 : EventListener2 {}
