/*
 * MediatorLog is mediator.MediatorLogger, the Mediator module's logger, under this package.
 */
package mediatorlog

typealias MediatorLog = mediator.MediatorLogger
