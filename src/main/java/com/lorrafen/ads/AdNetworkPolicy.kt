package com.lorrafen.ads

/**
 * Capability flags for one mediation network; each subclass exposes one shared instance.
 */
sealed class AdNetworkPolicy(
    val network: AdNetwork.MediationAdNetwork
) {

    companion object {
        /**
         * Points at the shared Applovin MAX instance; read on each call, since the subclass
         * initialises this class first and its instance is not set yet at that time.
         */
        val default: AdNetworkPolicy get() = ApplovinMaxPolicy.instance

        /** The same default, as the mediator resolver names it. */
        val applovinMaxPolicy: AdNetworkPolicy get() = ApplovinMaxPolicy.instance
    }

    abstract fun supportsBanner(): Boolean

    abstract fun supportsInterstitial(): Boolean

    abstract fun supportsRewarded(): Boolean

    class ApplovinMaxPolicy(network: AdNetwork.MediationAdNetwork) : AdNetworkPolicy(network) {

        override fun supportsBanner(): Boolean = bannerEnabled

        override fun supportsInterstitial(): Boolean = interstitialEnabled

        override fun supportsRewarded(): Boolean = rewardedEnabled

        companion object {
            private const val bannerEnabled = true
            private const val interstitialEnabled = true
            private const val rewardedEnabled = true

            /**
             * toSdkName matches by identity against this instance, so a newly constructed policy
             * is not recognized.
             */
            val instance = ApplovinMaxPolicy(AdNetwork.ApplovinMax)
        }
    }

    /**
     * Supports interstitials only; banner and rewarded always report false.
     */
    class MelveLixPolicy(network: AdNetwork.MediationAdNetwork) : AdNetworkPolicy(network) {

        override fun supportsBanner(): Boolean = false

        override fun supportsInterstitial(): Boolean = interstitialEnabled

        override fun supportsRewarded(): Boolean = false

        companion object {
            private const val interstitialEnabled = true

            val instance = MelveLixPolicy(AdNetwork.MelveLix)
        }
    }
}
