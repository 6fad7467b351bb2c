package billing4

import app.logging.Logger2
import java.util.logging.Level
import java.util.logging.Logger

internal class BillingLogger(
    name: String,
    packageName: String
) : Logger2(name, packageName) {

    companion object {
        /**
         * One shared logger, built once in the companion object.
         */
        val instance = BillingLogger("BillingModule", "com.example.billing");

        /** The shared logger's flag, logger and level, under the names the billing files use. */
        val isEnabled: Boolean get() = instance.isEnabled
        val enabled: Boolean get() = instance.isEnabled
        val logger: Logger get() = instance.logger
        val log: BillingLogger get() = instance

        fun setLevel(level: Level) = instance.updateLevel(level)

        /** Logs the message at [level] when logging is on; the message is built only then. */
        fun log(level: Level, message: () -> String) {
            if (instance.isEnabled) instance.logger.log(level, message())
        }

        fun atFine(block: Entry.() -> Unit) = Entry(Level.FINE).block()

        fun atWarning(block: Entry.() -> Unit) = Entry(Level.WARNING).block()
    }

    /** One log entry at [level], with the cause it is given. */
    class Entry(private val level: Level) {
        private var cause: Throwable? = null

        fun withCause(cause: Throwable) {
            this.cause = cause
        }

        fun log(message: () -> String) {
            if (instance.isEnabled) instance.logger.log(level, message(), cause)
        }
    }
}
