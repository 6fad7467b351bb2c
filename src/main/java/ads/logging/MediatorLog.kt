/*
 * Makes mediator.MediatorLogger usable as ads.logging.MediatorLog; both names mean one type.
 */
package ads.logging

typealias MediatorLog = mediator.MediatorLogger
