package scope

import billing4.BillingLogger
import java.util.logging.Level
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The billing module's scope: its work runs in the background, one failure does not end the rest,
 * and uncaught failures are logged.
 */
object BillingScope {
    val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, e ->
            BillingLogger.log(Level.SEVERE) { "Unhandled billing error: $e" }
        }
    )
}
