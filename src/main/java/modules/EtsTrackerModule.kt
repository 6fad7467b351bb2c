package modules

import wk.Logger

/**
 * Logger of the ETS tracker module.
 */
internal object EtsTrackerModule : Logger("EtsTrackerModule", "com.lorrafen.analytics.ets")
