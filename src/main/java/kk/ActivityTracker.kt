/*
 * Gives the activity tracker a name inside this package.
 */
package kk

typealias ActivityTracker = activity.ActivityTracker
