/*
 * Adds nothing to LoggingComponent and only passes the logger on to it.
 */
package ads.logging.base

import modules.EtsTrackerModule

public abstract class DefaultLoggingComponent(
    logger: EtsTrackerModule
) : LoggingComponent(logger)
