package adstate

import app.waterfall.WaterfallInfo

/**
 * Represents an ad container.
 */
public interface AdContainer<out AdT : Ad> {

    /**
     * An ad info if it is available.
     */
    public val adInfo: WaterfallInfo?

    /**
     * Represents a successfully loaded ad.
     */
    public interface LoadedAdContainer<out AdT : Ad> : AdContainer<AdT> {

        /**
         * Config info for the ad, if available.
         */
        public val adConfig: AdConfig?

        /**
         * The loaded ad.
         */
        public val ad: AdT
    }
}
