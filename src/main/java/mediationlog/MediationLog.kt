package mediationlog

/** The mediation's log, under the name the mediator resolver calls it by. */
typealias MediationLog = mediator.MediatorLogger
