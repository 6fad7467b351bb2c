package ads.logging.base

import app.analytics.batch.MacroContext
import modules.EtsTrackerModule
import java.util.logging.Level

/**
 * Base component that logs the start of its initialization.
 *
 * @param logger Logger of the component.
 */
public abstract class LoggingComponent(
    val logger: EtsTrackerModule
) {

    /**
     * Must be assigned before it is first read, or the read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dependency: MacroContext

    /**
     * Runs in the base constructor, before any subclass property is initialized.
     */
    init {
        if (logger.isEnabled) {
            logger.javaLogger.log(Level.INFO, "initialization started")
        }
    }

}
