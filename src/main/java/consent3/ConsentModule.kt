package consent3

import logging.Logger2

internal class ConsentModule(
    name: String,
    tag: String
) : Logger2(
    name,
    tag
)  {
    companion object {
        /**
         * One shared logger instance with a fixed name and tag.
         */
        val instance = ConsentModule("ConsentModule", "com.lorrafen.consent2")

        /** The module logger's flag and logger, for callers that name the module's logger directly. */
        val isEnabled: Boolean
            get() = instance.isEnabled
        val logger: java.util.logging.Logger
            get() = instance.logger

        /** The module logger, as the privacy settings and stop-app code name it. */
        val log: ConsentModule
            get() = instance

        /** Logs [message] at [level] when the module logger is on. */
        fun log(level: java.util.logging.Level, message: () -> String) {
            if (instance.isEnabled) {
                instance.logger.log(level, message())
            }
        }
    }
}
