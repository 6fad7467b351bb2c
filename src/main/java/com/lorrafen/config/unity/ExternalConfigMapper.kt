/*
 * Maps a config response to its JSON text, or "{}" when the response or its json is null.
 */
package com.lorrafen.config.unity

import ads.networks.config.ConfigDto
import app.config.ResponseMapper

internal class ExternalConfigMapper : ResponseMapper<String> {

    override fun map(response: ConfigDto?): String = response?.json?.toString() ?: "{}"
}
