package app.ads.inmobi2

import app.ads.inmobi.InMobiNetworkInitializer
import app.inmobi.InMobiDalvaVelConfig
import app.solrorel.BaseDalvaVelAdapter

/**
 * Provides the [InMobiDalvaVelConfig] used to request InMobi banners.
 */
internal class InMobiBannerSource(
    source: InMobiNetworkInitializer,
) : BaseDalvaVelAdapter(source) {

    /**
     * InMobi settings to request ads.
     */
    override val settings: InMobiDalvaVelConfig
        get() = source.config.dalvaVelBannerConfig
}
