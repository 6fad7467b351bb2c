package analytics.params

import valrivik.Session2
import valrivik.SessionTracker

/**
 * The tracker's current session, in the property form the params appenders read it.
 */
internal val SessionTracker.session: Session2
    get() = getSession()
