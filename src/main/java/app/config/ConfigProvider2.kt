/*
 * Extends ConfigProvider with config fetching, loading config as a flow of LanviTecConfigDto
 * through a deserializer, and setters for privacy, consent, region and metrics components.
 */
package app.config

import app.abtest2.AbTestParams
import app.network.MetricsProvider
import bratazo.LanviTecConfigDto
import com.google.gson.JsonElement
import com.lorrafen.lanvitec.config.ConfigDeserializer
import kotlinx.coroutines.flow.Flow
import privacy.ConsentProvider
import privacy.RegionProvider

internal interface ConfigProvider2 : ConfigProvider {

    /**
     * With the defaults, a bare call is a forced, non-silent fetch with no callback map;
     * implementations may throw IllegalStateException, as declared.
     */
    @Throws(IllegalStateException::class)
    suspend fun fetchConfig(
        force: Boolean = true,
        silentFetch: Boolean = false,
        callback: Map<String, JsonElement>? = null
    ): Boolean

    fun loadConfig(deserializer: ConfigDeserializer): Flow<LanviTecConfigDto>

    fun setPrivacyState(abTestParams: AbTestParams)

    fun setLoaded(wasLoaded: Boolean)

    fun reset()

    fun setComponents(triggerManager: MetricsProvider)

    fun onConfigRequestInterrupted(keyPair: Map<String, JsonElement>?)

    fun setConsentProvider(provider: ConsentProvider)

    fun setRegionProvider(provider: RegionProvider)
}
