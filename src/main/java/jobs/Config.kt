package jobs

import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * Jobs for the scopes that screens create for themselves.
 */
object Config {

    /**
     * A new parent job for one scope: a supervisor, so one failed child does not cancel the others.
     */
    fun getScopesJob(): Job = SupervisorJob()
}
