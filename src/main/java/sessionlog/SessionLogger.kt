/*
 * Lets sessionlog code refer to logging.SessionLogger by its short name.
 */
package sessionlog

typealias SessionLogger = logging.SessionLogger
