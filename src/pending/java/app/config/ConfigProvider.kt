package app.config

import bx.m0_2
import bx.r1_2
import com.lorrafen.lanvitec.config.ConfigDeserializer

/**
 * Contract for config providers.
 */
interface ConfigProvider {

    val configFlow: r1_2<Boolean>

    fun setName(name: String?)

    /**
     * The caller passes the consent status, so it must be known before a fetch starts.
     */
    fun fetchConfig(
        consentStatus: ConsentStatus,
        configOnTimeout: Boolean,
    ): m0_2

    fun loadConfig(deserializer: ConfigDeserializer): m0_2
}
