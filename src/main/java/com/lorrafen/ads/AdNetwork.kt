/*
 * Catalogues the ad networks as singleton objects, each carrying a name, SDK version, privacy URL,
 * consent and IAB data and string resource IDs, and turns name strings back into those objects.
 * Advertiser networks extend BaseAdNetwork. AdNetworkExtension variants forward every other member
 * to one such base through Kotlin interface delegation. MediationAdNetwork and BaseNetwork entries
 * are never consentable. A string reaches an object through the companion's invoke, which reads a
 * lowercase-keyed map built lazily from a fixed list, and unifyAdNetwork sends adProvider back
 * through that same lookup, so a variant resolves to its base network.
 */
package com.lorrafen.ads

import androidx.annotation.Keep
import androidx.annotation.StringRes

/**
 * List of adNetworks supported by current [version] of Ads SDK.
 */
@Keep
sealed interface AdNetwork {

    /**
     * Entry point for every name lookup, including the Companion(it) call made by unifyAdNetwork.
     */
    companion object {

        @Keep
        const val VERSION = 18

        /**
         * Keys are each networkName lowercased, and lookups lowercase their input too, so
         * "APPLOVIN_EXCHANGE" is found as "applovin_exchange". Only networkName is a key;
         * oldValues take no part in this lookup. If two entries lowercase to the same key,
         * associateBy keeps the later one. An object left out of this list is never returned by
         * fromString or by values(). Built on first use: a network object read before this
         * interface is set up would otherwise still be null in the list.
         */
        private val adNetworkMap: Map<String, AdNetwork> by lazy { listOf(
            ApplovinMax,
            MelveLix,

            AdMobMediation,
            AdMob,
            AdMobDalvaVel,
            AdMobNative,
            AdMobNativeDalvaVel,

            GoogleAdManager,
            GoogleAdManagerDalvaVel,

            Applovin,
            ApplovinExchange,

            Amazon,
            AmazonStatic,
            AmazonDalvaVel,

            IronSource,
            IronSourceCustom,
            IronSourceDalvaVel,

            Facebook,

            Inneractive,
            InneractiveCustom,
            InneractiveDalvaVel,

            Smaato,
            SmaatoNative,
            SmaatoDalvaVel,
            SmaatoCustom,

            Unity,

            PubNative,
            PubNativeDalvaVel,
            PubNativeCustom,

            BidMachine,
            BidMachineDalvaVel,

            InMobi,
            InMobiNative,
            InMobiDalvaVel,
            InMobiCustom,

            Vungle,
            VungleNative,
            VungleDalvaVel,
            VungleCustom,

            Ogury,
            OguryDalvaVel,
            OguryCustom,

            TikTok,
            TikTokCustom,
            TikTokDalvaVel,

            Mintegral,
            MintegralCustom,

            RenlaRix,

            Moloco,

            ApplovinDalvaVel,

            Velsavio,
            VelsavioCustom,

            BigoAds,
            BigoAdsCustom,
            BigoAdsNative,

            ChartBoost,
            ChartBoostCustom,

            LanviTec,
            Debug,

            Unknown,
        ).associateBy { it.networkName.lowercase() } }

        /**
         * The first call triggers the lazy build. associateBy fills a LinkedHashMap, so the values
         * come out in the order of the list above.
         */
        fun values(): Collection<AdNetwork> {
            return adNetworkMap.values
        }

        /** The network of [value], as [invoke] finds it; for Kotlin callers that name the lookup. */
        fun fromString(value: String): AdNetwork = invoke(value)

        @JvmName("fromString")
        operator fun invoke(value: String, fallbackToAsIs: Boolean = false): AdNetwork {
            // Resolution order is the exact lowercased name, then AsIs only when fallback is asked
            // for and the input is non-empty, else Unknown. lowercase() ignores the device locale.
            // Examples: "AdMob" gives AdMob, "liftoff monetize native" gives VungleNative, and ""
            // gives Unknown with or without fallback.
            return adNetworkMap[value.lowercase()] ?: if (value.isNotEmpty() && fallbackToAsIs) {
                // Each call builds a new AsIs, and nothing shown overrides equals, so two results
                // for the same raw name compare unequal. The raw casing is kept in networkName and
                // toString.
                AsIs(value)
            } else {
                // Unknown is a single object, so a caller can test the result with === Unknown.
                Unknown
            }
        }

    }


    /**
     * This is both the lookup key, lowercased, and the toString text, kept as written. Mixed-case
     * names such as "INMOBI_NATIVE_BIDDING" print in capitals but match input in any casing.
     */
    val networkName: String
    val oldValues: Set<String>

    val privacyPolicyUrl: String
    /**
     * An extension reports its base's version through delegation. ApplovinMax, AdMobMediation and
     * MelveLix read theirs from Applovin, AdMob and IronSource when they are first initialised.
     */
    val version: String

    /**
     * Every implementation here derives this as iabVendorId != null. AdMob, with 755, is a
     * partner; Applovin, with no vendor ID, is not. An extension gets its base's answer because
     * iabVendorId is delegated.
     */
    val isIabPartner: Boolean
    val iabVendorId: Int?

    val isConsentable: Boolean

    /**
     * Null means there is no provider to unify to, as for the mediation objects, LanviTec and
     * Debug. BaseAdNetwork returns its own networkName, and an extension returns its base's name
     * through delegation.
     */
    val adProvider: String?

    fun unifyAdNetwork(): AdNetwork {
        // The result is the network named by adProvider, or this network when adProvider is null.
        // The lookup uses no AsIs fallback, so an unmatched provider gives Unknown. For example,
        // AdMobDalvaVel delegates adProvider to AdMob, so it unifies to AdMob. ApplovinMax and
        // LanviTec have no provider and return themselves. AsIs carries Unknown's provider and
        // unifies to Unknown.
        return adProvider?.let { Companion(it) } ?: this
    }

    /**
     * Set only on some advertiser networks. An extension reports its base's value, and a mediation
     * object keeps the value it read from its base, so AdMobMediation gets null.
     */
    val agapId: Int?

    @get:StringRes
    val titleResId: Int?

    @get:StringRes
    val descriptionResId: Int?

    override fun toString(): String

    /**
     * Advertiser network: consentable unless isConsentable = false is passed, which only TikTok
     * does here. Its adProvider is its own name, so unifyAdNetwork returns the object itself
     * whenever the name is in adNetworkMap.
     */
    abstract class BaseAdNetwork(
        override val networkName: String,
        override val oldValues: Set<String> = emptySet(),

        override val version: String,
        override val privacyPolicyUrl: String,
        override val agapId: Int? = null,
        @StringRes override val titleResId: Int? = null,
        @StringRes override val descriptionResId: Int? = null,

        override val iabVendorId: Int? = null,
        override val isConsentable: Boolean = true
    ) : AdNetwork {

        override val adProvider: String
            get() = networkName
        override val isIabPartner: Boolean
            get() = iabVendorId != null

        /**
         * Returns networkName unchanged, so fromString(network.toString()) gives back the same
         * object for any entry in adNetworkMap.
         */
        override fun toString(): String {
            return networkName
        }

    }

    /**
     * Used for non-advertiser entries such as Unknown, AsIs, LanviTec and Debug. These are never
     * consentable, and they unify to whatever adProvider names, or to themselves when it is null.
     */
    abstract class BaseNetwork(
        override val adProvider: String? = null,
        override val networkName: String,
        override val oldValues: Set<String> = emptySet(),

        override val version: String,
        override val privacyPolicyUrl: String,
        override val agapId: Int? = null,
        @StringRes override val titleResId: Int? = null,
        @StringRes override val descriptionResId: Int? = null,

        override val iabVendorId: Int? = null
    ) : AdNetwork {

        override val isIabPartner: Boolean
            get() = iabVendorId != null
        override val isConsentable: Boolean
            get() = false

        override fun toString(): String {
            return networkName
        }

    }

    /**
     * Mediation layer: it takes only a name, version, URL and agapId and fixes every other member
     * to null, empty or false. It therefore has no IAB vendor, is never an IAB partner and unifies
     * to itself.
     */
    abstract class MediationAdNetwork(
        override val networkName: String,
        override val version: String,
        override val privacyPolicyUrl: String,
        override val agapId: Int?,
    ) : AdNetwork {

        override val adProvider: String?
            get() = null
        override val iabVendorId: Int?
            get() = null
        override val isConsentable: Boolean
            get() = false
        override val oldValues: Set<String>
            get() = emptySet()
        override val titleResId: Int?
            get() = null
        override val descriptionResId: Int?
            get() = null
        override val isIabPartner: Boolean
            get() = iabVendorId != null

        override fun toString(): String {
            return networkName
        }

    }

    /**
     * An extension shares every value of its base network except networkName, oldValues,
     * isConsentable, isIabPartner and toString. For example, AdMobDalvaVel reports AdMob's version,
     * URL and iabVendorId 755.
     */
    abstract class AdNetworkExtension(
        override val networkName: String,
        baseAdNetwork: BaseAdNetwork,
        override val oldValues: Set<String> = emptySet()
    ) : AdNetwork by baseAdNetwork {

        /**
         * Always false for a variant, even when its base is consentable: AdMobDalvaVel is not
         * consentable while AdMob is.
         */
        override val isConsentable: Boolean
            get() = false
        override val isIabPartner: Boolean
            get() = iabVendorId != null

        /**
         * Without this override the delegated toString would print the base's name. AdMobDalvaVel
         * prints "admob_dalvavel", not "admob".
         */
        override fun toString(): String {
            return networkName
        }
    }

    /**
     * Its adProvider names itself, so unifyAdNetwork looks up "unknown" and returns Unknown.
     */
    object Unknown : BaseNetwork(
        networkName = "unknown",
        adProvider = "unknown",
        version = "unknown",
        privacyPolicyUrl = "https://studio.example/privacy#appendix_a",
    )

    /**
     * AsIs is network which serves just as [networkName] container.
     */
    class AsIs(
        rawName: String
    ) : BaseNetwork(
        adProvider = Unknown.adProvider,
        networkName = rawName,
        version = Unknown.version,
        privacyPolicyUrl = Unknown.privacyPolicyUrl,
    )

    /**
     * Listed in adNetworkMap, so "lanvitec" in any casing resolves here. As a BaseNetwork it is
     * never consentable and has no IAB vendor.
     */
    object LanviTec : BaseNetwork(
        networkName = "lanvitec",
        version = "5.22.0-streamB",
        privacyPolicyUrl = "https://studio.example/privacy",
    )

    /**
     * Listed in adNetworkMap like LanviTec, so "debug" resolves here rather than to Unknown.
     */
    object Debug : BaseNetwork(
        networkName = "debug",
        version = "5.22.0-streamB",
        privacyPolicyUrl = "https://studio.example/privacy",
    )

    /**
     * No iabVendorId, so isIabPartner is false. Its extensions and ApplovinMax all report its
     * agapId 1301.
     */
    object Applovin : BaseAdNetwork(
        networkName = "applovin",
        version = "13.3.1",
        privacyPolicyUrl = "https://www.applovin.com/privacy",
        agapId = 1301,
        titleResId = R.string.easyads_network_applovin_title,
        descriptionResId = R.string.easyads_network_applovin_description,
    )

    /**
     * Reads Applovin's version, URL and agapId when first initialised. Its adProvider is null, so
     * unifyAdNetwork returns ApplovinMax, not Applovin.
     */
    object ApplovinMax : MediationAdNetwork(
        networkName = "applovinmax",
        version = Applovin.version,
        privacyPolicyUrl = Applovin.privacyPolicyUrl,
        agapId = Applovin.agapId
    )

    /**
     * This name keeps the lowercase "applovin_dalvavel" form, unlike the uppercase ApplovinExchange
     * name.
     */
    object ApplovinDalvaVel : AdNetworkExtension(
        baseAdNetwork = Applovin,
        networkName = "applovin_dalvavel"
    )

    /**
     * Prints as "APPLOVIN_EXCHANGE" but unifies to Applovin, because its delegated adProvider is
     * "applovin".
     */
    object ApplovinExchange : AdNetworkExtension(
        baseAdNetwork = Applovin,
        networkName = "APPLOVIN_EXCHANGE"
    )

    /**
     * AdMob and GoogleAdManager share iabVendorId 755 and the version string, yet they are
     * separate keys and separate unify targets.
     */
    object AdMob : BaseAdNetwork(
        networkName = "admob",
        version = "24.5.0",
        privacyPolicyUrl = "https://www.google.com/policies/privacy/",
        titleResId = R.string.easyads_network_admob_title,
        descriptionResId = R.string.easyads_network_admob_description,
        iabVendorId = 755,
    )

    /**
     * AdMob passes no agapId, so this object's agapId is null.
     */
    object AdMobMediation : MediationAdNetwork(
        networkName = "admob_mediation",
        version = AdMob.version,
        privacyPolicyUrl = AdMob.privacyPolicyUrl,
        agapId = AdMob.agapId
    )

    object AdMobDalvaVel : AdNetworkExtension(
        baseAdNetwork = AdMob,
        networkName = "admob_dalvavel"
    )

    /**
     * Both native variants of AdMob unify to AdMob, since their adProvider comes from AdMob.
     */
    object AdMobNative : AdNetworkExtension(
        baseAdNetwork = AdMob,
        networkName = "admob_native"
    )

    object AdMobNativeDalvaVel : AdNetworkExtension(
        baseAdNetwork = AdMob,
        networkName = "admob_native_dalvavel"
    )

    object GoogleAdManager : BaseAdNetwork(
        networkName = "google_admanager",
        version = "24.5.0",
        privacyPolicyUrl = "https://policies.google.com/privacy",
        titleResId = R.string.easyads_network_google_admanager_title,
        descriptionResId = R.string.easyads_network_google_admanager_description,
        iabVendorId = 755
    )

    object GoogleAdManagerDalvaVel : AdNetworkExtension(
        baseAdNetwork = GoogleAdManager,
        networkName = "google_admanager_dalvavel"
    )

    /**
     * Not in adNetworkMap, so "google_admanager_native" resolves to Unknown, or to AsIs with
     * fallback. unifyAdNetwork on this object still returns GoogleAdManager.
     */
    object GoogleAdManagerNative : AdNetworkExtension(
        baseAdNetwork = GoogleAdManager,
        networkName = "google_admanager_native"
    )

    /**
     * "verve" is the lookup key. "pubnative" sits only in oldValues, so fromString("pubnative")
     * gives Unknown.
     */
    object PubNative : BaseAdNetwork(
        networkName = "verve",
        oldValues = setOf("pubnative"),
        version = "3.2.1",
        privacyPolicyUrl = "https://pubnative.net/privacy-policy/",
        iabVendorId = 512
    )

    object PubNativeDalvaVel : AdNetworkExtension(
        baseAdNetwork = PubNative,
        networkName = "verve_dalvavel",
        oldValues = setOf("pubnative_dalvavel"),
    )

    object PubNativeCustom : AdNetworkExtension(
        baseAdNetwork = PubNative,
        networkName = "verve_custom",
        oldValues = setOf("pubnative_custom"),
    )

    object InMobi : BaseAdNetwork(
        networkName = "inmobi",
        version = "10.8.7",
        privacyPolicyUrl = "https://www.inmobi.com/privacy-policy/",
        iabVendorId = 333
    )

    object InMobiNative : AdNetworkExtension(
        baseAdNetwork = InMobi,
        networkName = "INMOBI_NATIVE_BIDDING"
    )

    object InMobiDalvaVel : AdNetworkExtension(
        baseAdNetwork = InMobi,
        networkName = "inmobi_dalvavel"
    )

    object InMobiCustom : AdNetworkExtension(
        baseAdNetwork = InMobi,
        networkName = "inmobi_custom"
    )

    object Vungle : BaseAdNetwork(
        networkName = "liftoff",
        oldValues = setOf("vungle"),
        version = "7.5.0",
        privacyPolicyUrl = "https://vungle.com/privacy/",
        agapId = 1423,
        titleResId = R.string.easyads_network_vungle_title,
        descriptionResId = R.string.easyads_network_vungle_description,
    )

    /**
     * The name contains spaces, so the key is "liftoff monetize native" and a lookup must include
     * them.
     */
    object VungleNative : AdNetworkExtension(
        baseAdNetwork = Vungle,
        networkName = "Liftoff Monetize Native"
    )

    object VungleDalvaVel : AdNetworkExtension(
        baseAdNetwork = Vungle,
        networkName = "liftoff_dalvavel"
    )

    object VungleCustom : AdNetworkExtension(
        baseAdNetwork = Vungle,
        networkName = "liftoff_custom",
        oldValues = setOf("vungle_custom")
    )

    object Facebook : BaseAdNetwork(
        networkName = "meta",
        version = "6.20.0",
        privacyPolicyUrl = "https://www.facebook.com/about/privacy/",
        agapId = 89,
        titleResId = R.string.easyads_network_meta_title,
        descriptionResId = R.string.easyads_network_meta_description,
    )

    object IronSource : BaseAdNetwork(
        networkName = "ironsource",
        version = "8.11.1",
        privacyPolicyUrl = "https://developers.ironsrc.com/ironsource-mobile/air/ironsource-mobile-privacy-policy/",
        agapId = 2878,
        titleResId = R.string.easyads_network_ironsource_title,
        descriptionResId = R.string.easyads_network_ironsource_description,
    )

    object IronSourceDalvaVel : AdNetworkExtension(
        baseAdNetwork = IronSource,
        networkName = "ironsource_dalvavel"
    )

    object IronSourceCustom : AdNetworkExtension(
        baseAdNetwork = IronSource,
        networkName = "ironsource_custom"
    )

    /**
     * Not in adNetworkMap, so "ironsource_bidding" resolves to Unknown, though this object unifies
     * to IronSource.
     */
    object IronSourceBidding : AdNetworkExtension(
        baseAdNetwork = IronSource,
        networkName = "IRONSOURCE_BIDDING"
    )

    /**
     * Mediation entry that reads IronSource's version, URL and agapId 2878, yet unifies to itself
     * rather than to IronSource.
     */
    object MelveLix : MediationAdNetwork(
        networkName = "melvelix",
        version = IronSource.version,
        privacyPolicyUrl = IronSource.privacyPolicyUrl,
        agapId = IronSource.agapId
    )

    object Smaato : BaseAdNetwork(
        networkName = "smaato",
        version = "22.7.2",
        privacyPolicyUrl = "https://www.smaato.com/privacy/",
        iabVendorId = 82
    )

    object SmaatoNative : AdNetworkExtension(
        baseAdNetwork = Smaato,
        networkName = "Smaato Native"
    )

    object SmaatoDalvaVel : AdNetworkExtension(
        baseAdNetwork = Smaato,
        networkName = "smaato_dalvavel"
    )

    object SmaatoCustom : AdNetworkExtension(
        baseAdNetwork = Smaato,
        networkName = "smaato_custom"
    )

    /**
     * No iabVendorId, so it is not an IAB partner. Its extensions are non-consentable anyway as
     * AdNetworkExtension objects.
     */
    object TikTok : BaseAdNetwork(
        networkName = "pangle",
        oldValues = setOf("tiktok"),
        version = "7.3.0.5",
        privacyPolicyUrl = "https://www.pangleglobal.com/privacy",
        titleResId = R.string.easyads_network_pangle_title,
        descriptionResId = R.string.easyads_network_pangle_description,
        isConsentable = false
    )

    object TikTokDalvaVel : AdNetworkExtension(
        baseAdNetwork = TikTok,
        networkName = "pangle_dalvavel"
    )

    /**
     * Not in adNetworkMap, so "pangle native" resolves to Unknown, but this object unifies to
     * TikTok.
     */
    object TikTokNative : AdNetworkExtension(
        baseAdNetwork = TikTok,
        networkName = "Pangle Native"
    )

    object TikTokCustom : AdNetworkExtension(
        baseAdNetwork = TikTok,
        networkName = "pangle_custom",
        oldValues = setOf("tiktok_custom")
    )

    object Amazon : BaseAdNetwork(
        networkName = "amazonhb",
        version = "11.0.1",
        privacyPolicyUrl = "https://aws.amazon.com/privacy/",
        iabVendorId = 793
    )

    object AmazonDalvaVel : AdNetworkExtension(
        baseAdNetwork = Amazon,
        networkName = "amazonhb_dalvavel"
    )

    object AmazonStatic : AdNetworkExtension(
        baseAdNetwork = Amazon,
        networkName = "amazonhb-static"
    )

    object Inneractive : BaseAdNetwork(
        networkName = "dt_exchange",
        oldValues = setOf("inneractive"),
        version = "8.3.8",
        privacyPolicyUrl = "https://www.fyber.com/services-privacy-statement/",
        iabVendorId = 262
    )

    object InneractiveDalvaVel : AdNetworkExtension(
        baseAdNetwork = Inneractive,
        networkName = "dt_exchange_dalvavel",
        oldValues = setOf("inneractive_dalvavel"),
    )

    object InneractiveCustom : AdNetworkExtension(
        baseAdNetwork = Inneractive,
        networkName = "dt_exchange_custom"
    )

    object Ogury : BaseAdNetwork(
        networkName = "ogury",
        version = "6.1.0",
        privacyPolicyUrl = "https://ogury.com/privacy-policy/",
        iabVendorId = 31
    )

    object OguryDalvaVel : AdNetworkExtension(
        baseAdNetwork = Ogury,
        networkName = "ogury_dalvavel"
    )

    object OguryCustom : AdNetworkExtension(
        baseAdNetwork = Ogury,
        networkName = "ogury_custom"
    )

    object Unity : BaseAdNetwork(
        networkName = "unityads",
        version = "4.16.0",
        privacyPolicyUrl = "https://unity3d.com/legal/privacy-policy",
        agapId = 3234,
        titleResId = R.string.easyads_network_unityads_title,
        descriptionResId = R.string.easyads_network_unityads_description,
    )

    object BidMachine : BaseAdNetwork(
        networkName = "bidmachine",
        version = "3.3.0",
        privacyPolicyUrl = "https://bidmachine.io/privacy-policy/",
        agapId = 14332,
        iabVendorId = 736
    )

    object BidMachineDalvaVel : AdNetworkExtension(
        baseAdNetwork = BidMachine,
        networkName = "bidmachine_dalvavel"
    )

    object RenlaRix : BaseAdNetwork(
        networkName = "renlarix",
        version = "1.9.2",
        privacyPolicyUrl = "https://renlarix.com/privacy-policy",
        iabVendorId = 909
    )

    object Moloco : BaseAdNetwork(
        networkName = "moloco",
        version = "3.12.0",
        privacyPolicyUrl = "https://www.moloco.com/privacy-policy",
        titleResId = R.string.easyads_network_moloco_title,
        descriptionResId = R.string.easyads_network_moloco_description,
        iabVendorId = 807,
    )

    /**
     * Not in adNetworkMap: "moloco native" resolves to Unknown, while unifyAdNetwork on this
     * object gives Moloco.
     */
    object MolocoNative : AdNetworkExtension(
        baseAdNetwork = Moloco,
        networkName = "Moloco Native"
    )

    /**
     * Has a title resource but no description, so descriptionResId is null here and, through
     * delegation, in VelsavioCustom.
     */
    object Velsavio : BaseAdNetwork(
        networkName = "velsavio",
        version = "1.2.5",
        privacyPolicyUrl = "https://www.bucoup.com/privacy/privacypolicy.html",
        titleResId = R.string.easyads_network_velsavio_title,
        iabVendorId = 1440
    )

    object VelsavioCustom : AdNetworkExtension(
        baseAdNetwork = Velsavio,
        networkName = "velsavio_custom"
    )

    object Mintegral : BaseAdNetwork(
        networkName = "mintegral",
        version = "16.9.91",
        privacyPolicyUrl = "https://www.mintegral.com/en/privacy/",
        titleResId = R.string.easyads_network_mintegral_title,
        descriptionResId = R.string.easyads_network_mintegral_description,
        iabVendorId = 867
    )

    /**
     * Not in adNetworkMap, unlike MintegralCustom, so "mintegral native" resolves to Unknown. This
     * object unifies to Mintegral.
     */
    object MintegralNative : AdNetworkExtension(
        baseAdNetwork = Mintegral,
        networkName = "Mintegral Native"
    )

    object MintegralCustom : AdNetworkExtension(
        baseAdNetwork = Mintegral,
        networkName = "mintegral_custom"
    )

    object BigoAds : BaseAdNetwork(
        networkName = "bigoads",
        version = "5.6.2",
        privacyPolicyUrl = "",
        agapId = 16831,
        titleResId = R.string.easyads_network_bigoads_title,
        iabVendorId = 1488
    )

    object BigoAdsCustom : AdNetworkExtension(
        baseAdNetwork = BigoAds,
        networkName = "bigoads_custom"
    )

    object BigoAdsNative : AdNetworkExtension(
        baseAdNetwork = BigoAds,
        networkName = "BIGO Ads Native"
    )

    object ChartBoost : BaseAdNetwork(
        networkName = "chartboost",
        version = "9.10.2",
        privacyPolicyUrl = "https://docs.chartboost.com/en/legal/privacy-policy/",
        agapId = 2898,
        titleResId = R.string.easyads_network_chartboost_title,
        descriptionResId = R.string.easyads_network_chartboost_description,
    )

    /**
     * Like every extension, it reports ChartBoost's version 9.10.2 and agapId 2898 and unifies to
     * ChartBoost.
     */
    object ChartBoostCustom : AdNetworkExtension(
        baseAdNetwork = ChartBoost,
        networkName = "chartboost_custom"
    )

}
