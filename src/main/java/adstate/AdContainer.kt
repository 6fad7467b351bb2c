package adstate

import adunit.AdUnitKey
import app.ads.core.AdInstance
import app.waterfall.WaterfallInfo

/**
 * Represents an ad container.
 */
public interface AdContainer<out AdT : AdInstance> {

    /**
     * An ad info if it is available.
     */
    public val adInfo: WaterfallInfo?

    /**
     * Represents a successfully loaded ad.
     */
    public interface LoadedAdContainer<out AdT : AdInstance> : AdContainer<AdT> {

        /**
         * Config info for the ad, if available.
         */
        public val adConfig: AdUnitKey?

        /**
         * The loaded ad.
         */
        public val ad: AdT
    }
}
