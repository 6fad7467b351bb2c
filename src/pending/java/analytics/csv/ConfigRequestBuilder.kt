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

        // Builds BASE_URL followed by easyAppId, appInstanceId and config.csv as path segments.
        builder.url("$BASE_URL$easyAppId/${loader.appInstanceId}/config.csv")

        val etag = loader.preferences.preferences.getString("event_info_config_etag", "").orEmpty()

        // Sends the stored ETag so the server can answer 304 when nothing changed.
        if (etag.isNotNullOrEmpty()) {
            builder.header("If-None-Match", etag)
        }
    }

    private companion object {

        private const val BASE_URL = "https://analytics-events.example/"
    }
}
