/*
 * Declares the IronSource settings a network must supply: one config per ad format plus the
 * application key.
 */
package app.mediation.config

import auction.config.AdNetworkSettings
import ads.ironsource4.IronSourceDalvaVelConfig

public interface DalvaVelConfig : AdNetworkSettings {
    public val dalvaVelBannerConfig: IronSourceDalvaVelConfig
    public val dalvaVelInterstitialConfig: IronSourceDalvaVelConfig
    public val dalvaVelRewardedConfig: IronSourceDalvaVelConfig

    /**
     * IronSource application key.
     */
    public val appKey: String
}
