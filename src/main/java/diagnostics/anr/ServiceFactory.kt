/*
 * Builds a new object on each call: type 0 gives a Handler on the main looper, and every other
 * value gives a Gson configured with InvalidTypeParserFactory and a CampaignAdapter for
 * CampaignDto.
 */
package diagnostics.anr

import android.os.Handler
import android.os.Looper
import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.lorrafen.lanvitec.config.CampaignAdapter
import com.google.gson.GsonBuilder
import bratazo.CampaignDto

internal class ServiceFactory(
    private val type: Int
) : () -> Any {

    override fun invoke(): Any =
        when (type) {
            0 -> Handler(Looper.getMainLooper())
            else -> GsonBuilder()
                .registerTypeAdapterFactory(InvalidTypeParserFactory())
                .registerTypeAdapter(CampaignDto::class.java, CampaignAdapter())
                .create()
        }
}
