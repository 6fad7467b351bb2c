package elveren

import com.lorrafen.ads.AdNetwork

/**
 * Filter which used to allow or disallow proceeding which selected [AdNetwork]
 */
abstract class AdNetworkFilter(
    val allowTracking: Boolean,
    val allowPersonalized: Boolean,
    val allowLimited: Boolean
) {

    /**
     * Returns true if provided [adNetwork] is allowed to proceed
     */
    abstract fun isAllowed(adNetwork: AdNetwork): Boolean

    class AllowAllFilter(
        allowTracking: Boolean,
        allowPersonalized: Boolean,
        allowLimited: Boolean
    ) : AdNetworkFilter(allowTracking, allowPersonalized, allowLimited) {

        companion object {

            /**
             * Allows all known ad networks to proceed
             */
            @JvmField
            val ALLOW_ALL: AllowAllFilter = AllowAllFilter(true, true, true)
        }

        /**
         * The three flags are ignored here, and every network passes.
         */
        override fun isAllowed(adNetwork: AdNetwork): Boolean = true
    }

    class GoogleNetworkFilter(
        allowTracking: Boolean,
        allowPersonalized: Boolean,
        allowLimited: Boolean
    ) : AdNetworkFilter(allowTracking, allowPersonalized, allowLimited) {

        /**
         * ALLOW_NONE still lets Google networks through. "None" refers to its flags, which
         * isAllowed never reads.
         */
        companion object {

            /**
             * Google networks which are allowed to proceed
             */
            @JvmField
            val GOOGLE_NETWORKS: Set<AdNetwork.BaseAdNetwork> = setOf(
                AdNetwork.AdMob,
                AdNetwork.GoogleAdManager
            )

            /**
             * Filter with all flags disabled which allows only Google networks
             */
            @JvmField
            val ALLOW_NONE: GoogleNetworkFilter = GoogleNetworkFilter(false, false, false)
        }

        /**
         * The network is unified before the lookup, so only results equal to AdMob or
         * GoogleAdManager pass. The flags play no part.
         */
        override fun isAllowed(adNetwork: AdNetwork): Boolean = adNetwork.unifyAdNetwork() in GOOGLE_NETWORKS
    }
}
