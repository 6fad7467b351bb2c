package app.lanvitec

import android.content.Context
import app.config.settings.ConfigInvalidator
import app.config.web.ConfigResponse
import app.config.web.ConfigServer
import app.config.web.NoInternetException
import app.config.web.sendConfigRequest
import config2.ConfigLogger

/**
 * Requests the cross-promo config. Its server is a setting like the config's; without one no
 * request is sent and the stored cross-promo config stays. An answered config is stored with its
 * etag (under keys apart from the config's); "not modified" keeps the stored one.
 */
class LanviTecRepository(private val context: Context) {

    suspend fun requestConfig() {
        if (ConfigServer.url.isEmpty()) {
            throw NoInternetException.NO_INTERNET
        }
        val store = ConfigInvalidator(context)
        val response = sendConfigRequest(
            context,
            "/api/v2/config",
            "LanviTecRequest",
            store.prefs.getString("lanvitec_config_etag", "").orEmpty(),
            null,
            null,
            null,
            null,
        )
        if (response is ConfigResponse.Success && store.saveLanviTecConfig(response.eTag, response.config)) {
            ConfigLogger.config { "LanviTec config changed" }
        }
    }
}
