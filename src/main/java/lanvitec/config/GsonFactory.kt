/*
 * Supplies a Gson with InvalidTypeParserFactory registered; each call to invoke builds a new
 * instance.
 */
package lanvitec.config

import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal class GsonFactory : () -> Any {
    override fun invoke(): Gson {
        return GsonBuilder()
            .registerTypeAdapterFactory(InvalidTypeParserFactory())
            .create()
    }
}
