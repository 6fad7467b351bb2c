/*
 * Makes tk.SessionTracker reachable from this package by its simple name.
 */
package lib.sdk.session.tracker

typealias SessionTracker = tk.SessionTracker
