/*
 * The same logging.SessionLogger, reachable by short name within the sk package.
 */
package sk

typealias SessionLogger = logging.SessionLogger
