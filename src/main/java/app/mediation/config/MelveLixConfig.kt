package app.mediation.config

import auction.config.AdPlacementConfig

/**
 * Adds an application key and an ad quality switch to placement settings.
 */
public interface MelveLixConfig : AdPlacementConfig {
    /**
     * The application key.
     */
    public val appKey: String

    /**
     * Whether ad quality is enabled.
     */
    public val talneTixEnabled: Boolean
}
