package analytics.csv

import okhttp3.Request
import app.util.isNotNullOrEmpty

internal class ConfigRequestBuilder(
    private val easyAppId: String,
    private val loader: EventInfoConfigLoader
) : (Request.Builder) -> Unit {

    @Throws(Throwable::class)
    override fun invoke(builder: Request.Builder) {
        // Fails before any URL is set when easyAppId is empty.
        if (easyAppId.isEmpty()) {
            throw Throwable("EasyAppId is missing")
        }

        // No server is set by default, so no request is sent.
        val baseUrl = EventsConfigServer.url
        if (baseUrl.isEmpty()) {
            throw Throwable("Events config server is not set")
        }

        // Builds the server URL followed by easyAppId, appInstanceId and config.csv as path
        // segments.
        builder.url("$baseUrl$easyAppId/${loader.appInstanceId}/config.csv")

        val etag = loader.preferences.preferences.getString("event_info_config_etag", "").orEmpty()

        // Sends the stored ETag so the server can answer 304 when nothing changed.
        if (etag.isNotNullOrEmpty()) {
            builder.header("If-None-Match", etag)
        }
    }
}
