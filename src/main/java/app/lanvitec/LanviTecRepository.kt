package app.lanvitec

import android.content.Context
import app.config.web.ConfigServer
import app.config.web.NoInternetException

/**
 * Requests the cross-promo config. Its server is a setting like the config's; without one no
 * request is sent and the stored cross-promo config stays.
 */
class LanviTecRepository(private val context: Context) {

    suspend fun requestConfig() {
        if (ConfigServer.url.isEmpty()) {
            throw NoInternetException.NO_INTERNET
        }
        // The sending step (SendLanviTecContinuation) is not in the build yet.
        throw IllegalStateException("LanviTec config request is not available")
    }
}
