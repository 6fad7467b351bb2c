/*
 * Lets code in app.session name tk.SessionTracker as SessionTracker.
 */
package app.session

typealias SessionTracker = tk.SessionTracker
