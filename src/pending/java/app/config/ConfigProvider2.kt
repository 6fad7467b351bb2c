package app.config

import app.abtest2.AbTestParams
import bx.i_2
import com.google.gson.JsonElement
import metrics.triggers.ConfigTriggerManager

internal interface ConfigProvider2 : ConfigProvider {

    /**
     * Declared to throw IllegalStateException; by default a fetch is forced, not silent, and has
     * no callback.
     */
    @Throws(IllegalStateException::class)
    suspend fun fetchConfig(force: Boolean = true, silentFetch: Boolean = false, callback: Map<*, *>? = null): Any?

    fun setRemoteConfig(remoteConfig: Map<String, JsonElement>?)

    fun setPrivacyState(abTestParams: AbTestParams)

    fun setLoaded(wasLoaded: Boolean)

    fun reset()

    fun setComponents(triggerManager: ConfigTriggerManager)

    fun observeConfig(subscriber: i_2<Unit>)
}
