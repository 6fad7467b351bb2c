/*
 * Makes activity.ActivityTracker reachable from the lifecycle package by name.
 */
package lifecycle

typealias ActivityTracker = activity.ActivityTracker
