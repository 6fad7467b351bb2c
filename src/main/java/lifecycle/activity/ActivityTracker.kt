/*
 * Makes activity.ActivityTracker reachable from lifecycle.activity by the same name.
 */
package lifecycle.activity

typealias ActivityTracker = activity.ActivityTracker
