/*
 * Turns a config response into its body text: a 2xx stores its ETag for the next conditional
 * request, a 304 throws a fixed message, and any other status throws the body.
 */
package analytics.csv

import androidx.core.content.edit
import okhttp3.Response

internal class ConfigResponseHandler(
    private val loader: EventInfoConfigLoader
) : (
    Response, String
) -> String {

    @Throws(Throwable::class)
    override fun invoke(response: Response, responseBody: String): String {
        if (response.isSuccessful) {
            response.header("ETag")?.let { etag ->
                loader.preferences.preferences.edit { putString("event_info_config_etag", etag) }
            }
            return responseBody
        }

        if (response.code == 304) {
            throw Throwable("not changed")
        }

        throw Throwable(responseBody)
    }
}
