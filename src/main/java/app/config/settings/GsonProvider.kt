/*
 * Builds a Gson in two steps. The first instance knows the TriggersConfigDto deserializer, and it
 * supplies its ConfigDto adapter, which resolves nested fields through that first instance; that
 * adapter is registered on a second instance, which is returned.
 */
package app.config.settings

import ads.networks.config.ConfigDto
import com.lorrafen.config.dto.TriggersConfigDtoDeserializer
import com.lorrafen.config.dto.TriggersDto.TriggersConfigDto
import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal fun GsonProvider(): Gson = GsonBuilder()
    .registerTypeAdapter(
        TriggersConfigDto::class.java,
        TriggersConfigDtoDeserializer()
    )
    .create()
    .let { gson ->
        GsonBuilder().registerTypeAdapter(
            ConfigDto::class.java,
            gson.getAdapter(ConfigDto::class.java)
        )
            .create()
    }
