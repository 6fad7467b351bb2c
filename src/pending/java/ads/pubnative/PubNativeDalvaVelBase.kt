package ads.pubnative

import ads.dalvavel.DalvaVelProviderBase
import ads.pubnative.config.NetworkConfig
import ads.pubnative.sdk.SdkInitializer
import adunit.AdUnitKey
import com.lorrafen.ads.AdNetwork
import java.util.SortedMap

internal abstract class PubNativeDalvaVelBase(
    val provider: SdkInitializer
) : DalvaVelProviderBase<String>() {

    override val adNetwork: AdNetwork = AdNetwork.PubNativeDalvaVel

    /**
     * These properties read config() on every access, so they reflect the current config.
     */
    override val isEnabled: Boolean
        get() = config().isEnabled

    override val isInitialized: Boolean
        get() = provider.isInitialized()

    /**
     * Keys are kept sorted by AdUnitKey.
     */
    override val adUnitIds: SortedMap<AdUnitKey, String>
        get() = config().adUnitIds

    abstract override fun config(): NetworkConfig
}
