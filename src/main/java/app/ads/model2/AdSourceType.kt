/*
 * Lists ad sources known by display name or adapter class name, each with the extras key holding
 * its placement, and turns them into AdNetwork values. NetworkResolver.resolve scans the networks
 * list in order and returns the first entry whose name or class name matches, wrapping anything
 * else in RawAdNetwork; toAdNetwork then maps each entry, with plain and bidding variants of a
 * source sharing one AdNetwork. A new entry must be added to networks to be resolvable and to
 * toAdNetwork's when.
 */
package app.ads.model2

import com.lorrafen.ads.AdNetwork

/**
 * name is open so RawAdNetwork can report its raw input as its name; placementKey is null for both
 * AdMob entries.
 */
sealed class AdSourceType constructor(
    open val name: String?,
    val className: String?,
    val placementKey: String?
) {

    /**
     * Fallback for unmatched sources; rawValue may be null, and toString shows it with the AsIs
     * prefix that toAdNetwork also uses for non-null values.
     */
    internal data class RawAdNetwork(val rawValue: String?) : AdSourceType(rawValue, null, null) {
        override val name: String?
            get() = rawValue

        override fun toString(): String {
            return "AsIs(rawValue=$rawValue)"
        }
    }

    internal data object IronSourceBiddingNetwork : AdSourceType(
        name = "ironSource Ads (bidding)",
        className = null,
        placementKey = "instanceId"
    ) {
        override fun toString(): String {
            return "IronSourceBidding"
        }
    }

    /**
     * Has no name, so resolve can match it only by its exact adapter class name.
     */
    internal data object AmazonCustomBiddingNetwork : AdSourceType(
        name = null,
        className = "com.amazon.admob_adapter.APSAdMobCustomEvent",
        placementKey = "label"
    ) {
        override fun toString(): String {
            return "AmazonCustomBidding"
        }
    }

    internal data object AdMobNetwork : AdSourceType(
        name = "AdMob Network",
        className = null,
        placementKey = null
    ) {
        override fun toString(): String {
            return "AdMob"
        }
    }

    internal data object AdMobWaterfallNetwork : AdSourceType(
        name = "AdMob Network Waterfall",
        className = null,
        placementKey = null
    ) {
        override fun toString(): String {
            return "AdMobWaterfall"
        }
    }

    internal data object BidMachineBiddingNetwork : AdSourceType(
        name = "BidMachine (Bidding)",
        className = null,
        placementKey = "placement_id"
    ) {
        override fun toString(): String {
            return "BidMachineiBidding"
        }
    }

    /**
     * Its name differs from IronSourceBiddingNetwork's, yet both use the instanceId key and map to
     * AdNetwork.IronSource.
     */
    internal data object IronSourceNetwork : AdSourceType(
        name = "ironSource Ads* (deprecated)",
        className = null,
        placementKey = "instanceId"
    ) {
        override fun toString(): String {
            return "IronSource"
        }
    }

    internal data object InneractiveNetwork : AdSourceType(
        name = "DT Exchange",
        className = null,
        placementKey = "spotId"
    ) {
        override fun toString(): String {
            return "Inneractive"
        }
    }

    internal data object InneractiveBiddingNetwork : AdSourceType(
        name = "DT Exchange (Bidding)",
        className = null,
        placementKey = "placement_id"
    ) {
        override fun toString(): String {
            return "InneractiveBidding"
        }
    }

    internal data object InMobiNetwork : AdSourceType(
        name = "InMobi",
        className = null,
        placementKey = "placementid"
    ) {
        override fun toString(): String {
            return "InMobi"
        }
    }

    internal data object InMobiBiddingNetwork : AdSourceType(
        name = "InMobi (SDK) (bidding)",
        className = null,
        placementKey = "placementid"
    ) {
        override fun toString(): String {
            return "InMobiBidding"
        }
    }

    internal data object MetaBiddingNetwork : AdSourceType(
        name = "Meta Audience Network (bidding)",
        className = null,
        placementKey = "placement_id"
    ) {
        override fun toString(): String {
            return "MetaBidding"
        }
    }

    internal data object MintegralNetwork : AdSourceType(
        name = "Mintegral",
        className = null,
        placementKey = "ad_unit_id"
    ) {
        override fun toString(): String {
            return "Mintegral"
        }
    }

    internal data object MintegralBiddingNetwork : AdSourceType(
        name = "Mintegral (bidding)",
        className = null,
        placementKey = "ad_unit_id"
    ) {
        override fun toString(): String {
            return "MintegralBidding"
        }
    }

    internal data object MolocoBiddingNetwork : AdSourceType(
        name = "Moloco Ads SDK (Bidding)",
        className = null,
        placementKey = "ad_unit_id"
    ) {
        override fun toString(): String {
            return "MolocoBidding"
        }
    }

    internal data object LiftOffNetwork : AdSourceType(
        name = "Liftoff Monetize",
        className = null,
        placementKey = "placementID"
    ) {
        override fun toString(): String {
            return "LiftOff"
        }
    }

    internal data object LiftOffBiddingNetwork : AdSourceType(
        name = "Liftoff Monetize (bidding)",
        className = null,
        placementKey = "placementID"
    ) {
        override fun toString(): String {
            return "LiftOffBidding"
        }
    }

    internal data object PangleNetwork : AdSourceType(
        name = "Pangle",
        className = null,
        placementKey = "placementid"
    ) {
        override fun toString(): String {
            return "Pangle"
        }
    }

    internal data object PangleBiddingNetwork : AdSourceType(
        name = "Pangle (bidding)",
        className = null,
        placementKey = "placementid"
    ) {
        override fun toString(): String {
            return "PangleBidding"
        }
    }

    internal data object UnityAdsBiddingNetwork : AdSourceType(
        name = "Unity Ads (bidding)",
        className = null,
        placementKey = "zoneId"
    ) {
        override fun toString(): String {
            return "UnityAdsBidding"
        }
    }

    /**
     * Holds no state; reads only the networks list from the companion.
     */
    internal object NetworkResolver {

        /**
         * Transforms [className] or [name] to an AdSourceType
         * Returns [RawAdNetwork] if no known network matches
         */
        fun resolve(
            name: String?,
            className: String?
        ): AdSourceType {
            // Name matches ignore case, class names must match exactly; e.g. name "AdMob Network"
            // with Amazon's class name returns AdMobNetwork, listed before Amazon, and
            // resolve(null, null) returns RawAdNetwork(null) since a null name or class name never
            // counts as a match.
            return networks.firstOrNull {
                it.name?.equals(name, true) == true || it.className?.equals(className) == true
            } ?: RawAdNetwork(name)
        }

        /**
         * Transforms [AdSourceType] to [AdNetwork]
         */
        fun toAdNetwork(type: AdSourceType): AdNetwork {
            // The when is used as a value over a sealed type, so the compiler rejects it if any
            // subclass is left out.
            return when (type) {
                AdMobWaterfallNetwork, AdMobNetwork -> AdNetwork.AdMob
                AmazonCustomBiddingNetwork -> AdNetwork.Amazon
                BidMachineBiddingNetwork -> AdNetwork.BidMachine
                IronSourceNetwork, IronSourceBiddingNetwork -> AdNetwork.IronSource
                InneractiveNetwork, InneractiveBiddingNetwork -> AdNetwork.Inneractive
                InMobiNetwork, InMobiBiddingNetwork -> AdNetwork.InMobi
                // Some entries map to AdNetwork constants named differently from their display
                // names: Meta to Facebook, Pangle to TikTok, Liftoff to Vungle.
                MetaBiddingNetwork -> AdNetwork.Facebook
                MintegralNetwork, MintegralBiddingNetwork -> AdNetwork.Mintegral
                PangleNetwork, PangleBiddingNetwork -> AdNetwork.TikTok
                MolocoBiddingNetwork -> AdNetwork.Moloco
                LiftOffNetwork, LiftOffBiddingNetwork -> AdNetwork.Vungle
                UnityAdsBiddingNetwork -> AdNetwork.Unity
                is RawAdNetwork -> if (type.rawValue != null) {
                    AdNetwork.AsIs(type.rawValue)
                } else {
                    AdNetwork.Unknown
                }
            }
        }
    }

    internal companion object {
        /**
         * Order decides the result only when a name and a class name point at different entries,
         * since resolve returns the first hit; every display name here is distinct, and only
         * Amazon has a class name.
         */
        val networks = listOf<AdSourceType>(
            AdMobWaterfallNetwork,
            AdMobNetwork,
            AmazonCustomBiddingNetwork,
            BidMachineBiddingNetwork,
            InMobiNetwork,
            InMobiBiddingNetwork,
            IronSourceNetwork,
            IronSourceBiddingNetwork,
            LiftOffNetwork,
            LiftOffBiddingNetwork,
            MetaBiddingNetwork,
            MintegralNetwork,
            MintegralBiddingNetwork,
            MolocoBiddingNetwork,
            PangleNetwork,
            PangleBiddingNetwork,
            UnityAdsBiddingNetwork,
            InneractiveBiddingNetwork,
            InneractiveNetwork
        )
    }
}
