/*
 * Asks each of the controller's adapters to delete its data using the held Context, then logs once
 * all have been handled.
 */
package app.analytics5

import android.content.Context
import io.reactivex.Completable
import lambdas.j_2
import analytics.module.AnalyticsLogger
import userdata.UserDataHandler
import java.util.logging.Level

internal class UserDataDeleter(
    private val controller: AnalyticsControllerImpl,
    private val context: Context
) : UserDataHandler {

    override fun deleteUserData(): Completable {
        return j_2.a {
            controller.adapters.forEach { adapter ->
                if (AnalyticsLogger.isEnabled) {
                    AnalyticsLogger.logger.log(Level.FINE, "Deleting data for ${adapter.id}")
                }
                // A throw here ends the loop, so later adapters keep their data and the final log
                // is skipped.
                adapter.deleteData(context)
            }
            if (AnalyticsLogger.isEnabled) {
                AnalyticsLogger.logger.log(Level.CONFIG, "Analytics data was deleted")
            }
        }
    }
}
