/*
 * Maps a JSON document of per-network ad settings onto a tree of Gson-bound data classes, where
 * each JSON key comes from @SerializedName rather than from the property name. NetworksConfigDto
 * holds one nullable block per network. Most network blocks wrap a "dalvavel" sub-block that
 * implements DalvaVelConfig, so callers can read step and priority through that one type and read
 * ids from the concrete DTO. Every property is nullable and defaults to null, so a missing key or
 * block leaves null instead of failing the parse. Apart from two getter aliases these classes
 * carry no logic, and nothing here checks ranges or cross-field consistency.
 */
package ads.networks.config

import com.google.gson.annotations.SerializedName
import java.util.NavigableMap
import java.util.SortedMap

/**
 * Root object. Every constructor parameter has a default, so Kotlin also emits a no-argument
 * constructor that Gson can use, and each absent network key stays null. Several property names
 * differ from their JSON keys: "dt_exchange" feeds inneractiveConfig, "verve" feeds
 * pubnativeConfig and "melvelix" feeds melveLix. Renaming a property is therefore harmless while
 * its annotation stays, but editing an annotation string changes which JSON key is read. Gson's
 * reflective binding skips unknown top-level keys.
 */
internal data class NetworksConfigDto(
    @SerializedName("applovinmax")
    val maxConfig: MaxConfigDto? = null,
    @SerializedName("melvelix")
    val melveLix: MelveLixConfigDto? = null,
    @SerializedName("amazonhb")
    val amazonConfig: AmazonConfigDto? = null,
    @SerializedName("admob")
    val adMobConfig: AdMobConfigDto? = null,
    @SerializedName("bidmachine")
    val bidMachineConfig: BidMachineConfigDto? = null,
    @SerializedName("dt_exchange")
    val inneractiveConfig: InneractiveConfigDto? = null,
    @SerializedName("ironsource")
    val ironSourceConfig: IronSourceConfigDto? = null,
    @SerializedName("inmobi")
    val inMobiConfig: InMobiConfigDto? = null,
    @SerializedName("liftoff")
    val liftOffConfig: LiftOffConfigDto? = null,
    @SerializedName("verve")
    val pubnativeConfig: PubnativeConfigDto? = null,
    @SerializedName("google_admanager")
    val googleAdManagerConfig: GoogleAdManagerConfigDto? = null,
    @SerializedName("ogury")
    val oguryConfig: OguryConfigDto? = null,
    @SerializedName("pangle")
    val pangleConfig: PangleConfigDto? = null,
    @SerializedName("velsavio")
    val velsavioConfig: VelsavioConfigDto? = null
) {
    /** The MelveLix block, under the name the MelveLix state factory reads. */
    val melveLixConfig: MelveLixConfigDto? get() = melveLix

    /**
     * talneTixEnabled is an Int rather than a Boolean. Null means the key was absent, which is
     * distinct from any value it can hold.
     */
    internal data class MelveLixConfigDto(
        @SerializedName("app_key")
        val appKey: String? = null,
        @SerializedName("mediator")
        val mediatorConfig: MediatorConfigDto? = null,
        @SerializedName("talnetix")
        val talneTixEnabled: Int? = null,
    ) {
        /**
         * MelveLix ad unit ids, one String per format. Unlike the Max mediator block it has no
         * second units, bidding floors, extra params or disabled-network sets. Code that handles
         * both mediator types cannot assume those fields exist here.
         */
        internal data class MediatorConfigDto(
            @SerializedName("banner_adunit")
            val bannerAdUnitId: String? = null,
            @SerializedName("inter_adunit")
            val interAdUnitId: String? = null,
            @SerializedName("rewarded_adunit")
            val rewardedAdUnitId: String? = null,
        )
    }

    /**
     * Max block with mediator ids, a dalvavel block and SDK-wide settings.
     * isCreativeDebuggerEnabled is an Int, so a JSON true or false for that key fails the parse
     * instead of binding. sdkExtraParams at this level is a separate map from the mediator's own
     * sdk_extra_params, and nothing here merges the two.
     */
    internal data class MaxConfigDto(
        @SerializedName("mediator")
        val mediatorConfig: MediatorConfigDto? = null,
        @SerializedName("dalvavel")
        val dalvaVelConfig: DalvaVelConfigDto? = null,
        @SerializedName("creative_debugger_enabled")
        val isCreativeDebuggerEnabled: Int? = null,
        @SerializedName("sdk_extra_params")
        val sdkExtraParams: Map<String, String>? = null,
    ) {
        /**
         * Per-format Max settings. Banner, inter and rewarded each get a plain ad unit, a
         * MultiAdUnitConfig, extra params, a disabled-network set, and a bidding unit with its
         * floor list and wait value. Only banner also has a second unit, a switch impression count
         * (Int) and bannerAdUnitSwitchBackTimeoutSeconds (Long). Disabled networks are JSON arrays
         * bound to Set<String>, so a repeated name such as ["a","a"] collapses to one entry.
         * Nothing ties a floor list to its bidding unit, so either can be present without the
         * other.
         */
        internal data class MediatorConfigDto(
            @SerializedName("banner_adunit")
            val bannerAdUnitId: String? = null,
            @SerializedName("banner_multiadunit")
            val bannerMultiAdUnitConfig: MultiAdUnitConfig? = null,
            @SerializedName("banner_adunit_second")
            val bannerAdUnitIdSecond: String? = null,
            @SerializedName("banner_adunit_switch_count")
            val bannerAdUnitSwitchImpressionsCount: Int? = null,
            @SerializedName("banner_adunit_switch_1s")
            val bannerAdUnitSwitchBackTimeoutSeconds: Long? = null,
            @SerializedName("inter_adunit")
            val interAdUnitId: String? = null,
            @SerializedName("inter_multiadunit")
            val interMultiAdUnitConfig: MultiAdUnitConfig? = null,
            @SerializedName("rewarded_adunit")
            val rewardedAdUnitId: String? = null,
            @SerializedName("rewarded_multiadunit")
            val rewardedMultiAdUnitConfig: MultiAdUnitConfig? = null,
            @SerializedName("sdk_extra_params")
            val sdkExtraParams: Map<String, String>? = null,
            @SerializedName("banner_extra_params")
            val bannerExtraParams: Map<String, String>? = null,
            @SerializedName("inter_extra_params")
            val interExtraParams: Map<String, String>? = null,
            @SerializedName("rewarded_extra_params")
            val rewardedExtraParams: Map<String, String>? = null,
            @SerializedName("banner_disabled_networks")
            val bannerDisabledNetworks: Set<String>? = null,
            @SerializedName("inter_disabled_networks")
            val interDisabledNetworks: Set<String>? = null,
            @SerializedName("rewarded_disabled_networks")
            val rewardedDisabledNetworks: Set<String>? = null,
            @SerializedName("banner_bidding")
            val bannerBiddingAdUnit: String? = null,
            @SerializedName("banner_bidding_floors")
            val bannerBiddingFloors: List<Double>? = null,
            @SerializedName("banner_wait_bidding")
            val bannerWaitBidding: Int? = null,
            @SerializedName("inter_bidding")
            val interBiddingAdUnit: String? = null,
            @SerializedName("inter_bidding_floors")
            val interBiddingFloors: List<Double>? = null,
            @SerializedName("inter_wait_bidding")
            val interWaitBidding: Int? = null,
            @SerializedName("rewarded_bidding")
            val rewardedBiddingAdUnit: String? = null,
            @SerializedName("rewarded_bidding_floors")
            val rewardedBiddingFloors: List<Double>? = null,
            @SerializedName("rewarded_wait_bidding")
            val rewardedWaitBidding: Int? = null,
            @SerializedName("selective_init")
            val selectiveInit: Int? = null,
            @SerializedName("plcs")
            val multiPlacementConfig: MultiPlacementConfig? = null,
            @SerializedName("delay_time_bidding")
            val delayTimeBiddingConfig: DelayTimeBiddingDto? = null,
        ) {
            // Interstitial units split by placement: a main unit, a unit under the "gs" key, and
            // interPlacementAdUnits, which maps a placement name to a list of ad unit ids. Each
            // list keeps the JSON array order and any repeated id, unlike the Set-typed
            // disabled-network fields in the enclosing class.
            internal data class MultiPlacementConfig(
                @SerializedName("inter_adunit_main")
                val interAdUnitIdMain: String? = null,
                @SerializedName("inter_adunit_gs")
                val interAdUnitIdGs: String? = null,
                @SerializedName("inter_adunits")
                val interPlacementAdUnits: Map<String, List<String>>? = null
            )

            // Per-format lists of Long values. Gson reads each element as a whole number, so an
            // entry such as 1.5 fails the whole parse rather than being rounded. An empty array
            // gives an empty list, which differs from the null left by a missing key. Element
            // order follows the JSON array, and nothing here enforces an order or a range.
            internal data class DelayTimeBiddingDto(
                @SerializedName("banner")
                val banner: List<Long>? = null,
                @SerializedName("interstitial")
                val interstitial: List<Long>? = null,
                @SerializedName("rewarded")
                val rewarded: List<Long>? = null
            )

            // Multi-unit setup for one format. mode is a bare Int with no enum in this file. The
            // single unit (multi_floor_adunit), the floor list (custom_floors) and the unit list
            // (fix_floor_adunits) are independent nullable fields. Nothing here ties the length of
            // one list to the other, so any code that pairs them by index has to cope with lists
            // that are missing or of unequal length.
            internal data class MultiAdUnitConfig(
                @SerializedName("mode")
                val mode: Int? = null,
                @SerializedName("multi_floor_adunit")
                val biddingAdUnit: String? = null,
                @SerializedName("custom_floors")
                val biddingFloorsList: List<Double>? = null,
                @SerializedName("fix_floor_adunits")
                val biddingAdUnitsList: List<String>? = null,
                @SerializedName("wait_bidding")
                val waitBidding: Int? = null,
            )
        }

        /**
         * Max dalvavel block. The step and priority overrides are the six members every dalvavel DTO
         * in this file implements through DalvaVelConfig, so code typed against that interface
         * reads them the same way for any network. The ad units and extra params here are outside
         * that interface.
         */
        internal data class DalvaVelConfigDto(
            @SerializedName("banner_adunit")
            val bannerAdUnit: String? = null,
            @SerializedName("inter_adunit")
            val interAdUnit: String? = null,
            @SerializedName("rewarded_adunit")
            val rewardedAdUnit: String? = null,
            @SerializedName("banner_step")
            override val bannerStep: Double? = null,
            @SerializedName("banner_priority")
            override val bannerPriority: Int? = null,
            @SerializedName("inter_step")
            override val interStep: Double? = null,
            @SerializedName("inter_priority")
            override val interPriority: Int? = null,
            @SerializedName("rewarded_step")
            override val rewardedStep: Double? = null,
            @SerializedName("rewarded_priority")
            override val rewardedPriority: Int? = null,
            @SerializedName("banner_extra_params")
            val bannerExtraParams: Map<String, String>? = null,
            @SerializedName("inter_extra_params")
            val interExtraParams: Map<String, String>? = null,
            @SerializedName("rewarded_extra_params")
            val rewardedExtraParams: Map<String, String>? = null,
        ) : DalvaVelConfig
    }

    /**
     * first_party_data is an Int with the same shape as in VelsavioConfigDto and InMobiConfigDto,
     * but these are separate types.
     */
    internal data class LiftOffConfigDto(
        @SerializedName("first_party_data")
        val evteZo: Int? = null,
    )

    /**
     * Holds the app key plus a dalvavel block whose ids are Double-keyed NavigableMaps.
     */
    internal data class IronSourceConfigDto(
        @SerializedName("app_key")
        val appKey: String? = null,
        @SerializedName("dalvavel")
        val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {
        /**
         * IronSource instance ids keyed by Double. Gson turns each JSON object name into a Double,
         * so a name that is not a number fails the parse. Names such as "1" and "1.0" become the
         * same key, and Gson rejects that as a duplicate. As a NavigableMap it iterates in
         * ascending numeric order, not text order. For example, keys "10", "2.5" and "0.5" come
         * back as 0.5, 2.5, 10.0, and floorEntry(3.0) returns the 2.5 entry.
         */
        internal data class DalvaVelConfigDto(
            @SerializedName("inter_instance_ids")
            val interstitialInstanceIds: NavigableMap<Double, String>? = null,
            @SerializedName("rewarded_instance_ids")
            val rewardedInstanceIds: NavigableMap<Double, String>? = null,
            @SerializedName("banner_instance_ids")
            val bannerInstanceIds: NavigableMap<Double, String>? = null,
            @SerializedName("banner_step")
            override val bannerStep: Double? = null,
            @SerializedName("banner_priority")
            override val bannerPriority: Int? = null,
            @SerializedName("inter_step")
            override val interStep: Double? = null,
            @SerializedName("inter_priority")
            override val interPriority: Int? = null,
            @SerializedName("rewarded_step")
            override val rewardedStep: Double? = null,
            @SerializedName("rewarded_priority")
            override val rewardedPriority: Int? = null
        ) : DalvaVelConfig
    }

    /**
     * Combines an id, a first_party_data Int and a dalvavel block.
     */
    internal data class InMobiConfigDto(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("first_party_data")
        val evteZo: Int? = null,
        @SerializedName("dalvavel")
        val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {
        /**
         * InMobi placements by format, following the same Double-key rules as the IronSource
         * instance ids. Lookups on these NavigableMaps can come back empty. For example, over keys
         * 0.5 and 1.0, ceilingEntry(0.7) returns the 1.0 entry, but ceilingEntry(1.5) returns
         * null, and callers must handle that. An empty JSON object gives an empty map, not null.
         */
        internal data class DalvaVelConfigDto(
            @SerializedName("banner_placements")
            val bannerPlacements: NavigableMap<Double, String>? = null,
            @SerializedName("inter_placements")
            val interstitialPlacements: NavigableMap<Double, String>? = null,
            @SerializedName("rewarded_placements")
            val rewardedPlacements: NavigableMap<Double, String>? = null,
            @SerializedName("banner_step")
            override val bannerStep: Double? = null,
            @SerializedName("banner_priority")
            override val bannerPriority: Int? = null,
            @SerializedName("inter_step")
            override val interStep: Double? = null,
            @SerializedName("inter_priority")
            override val interPriority: Int? = null,
            @SerializedName("rewarded_step")
            override val rewardedStep: Double? = null,
            @SerializedName("rewarded_priority")
            override val rewardedPriority: Int? = null
        ) : DalvaVelConfig
    }

    /**
     * Bound from the "dt_exchange" key. Neither the class name nor the property name contains that
     * key, so a text search for it finds only the annotation on inneractiveConfig. Holds an id and
     * a dalvavel block of spot maps.
     */
    internal data class InneractiveConfigDto(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("dalvavel")
        val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {
        /**
         * Spot maps follow the same Double-keyed NavigableMap rules as the other dalvavel id maps.
         */
        internal data class DalvaVelConfigDto(
            @SerializedName("banner_spots")
            val bannerSpots: NavigableMap<Double, String>? = null,
            @SerializedName("inter_spots")
            val interstitialSpots: NavigableMap<Double, String>? = null,
            @SerializedName("rewarded_spots")
            val rewardedSpots: NavigableMap<Double, String>? = null,
            @SerializedName("banner_step")
            override val bannerStep: Double? = null,
            @SerializedName("banner_priority")
            override val bannerPriority: Int? = null,
            @SerializedName("inter_step")
            override val interStep: Double? = null,
            @SerializedName("inter_priority")
            override val interPriority: Int? = null,
            @SerializedName("rewarded_step")
            override val rewardedStep: Double? = null,
            @SerializedName("rewarded_priority")
            override val rewardedPriority: Int? = null
        ) : DalvaVelConfig
    }

    /**
     * Only a dalvavel block, which holds nothing but step and priority.
     */
    internal data class BidMachineConfigDto(
        @SerializedName("dalvavel")
        val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {
        /**
         * Carries only the six DalvaVelConfig members and no network ids.
         */
        internal data class DalvaVelConfigDto(
            @SerializedName("banner_step")
            override val bannerStep: Double? = null,
            @SerializedName("banner_priority")
            override val bannerPriority: Int? = null,
            @SerializedName("inter_step")
            override val interStep: Double? = null,
            @SerializedName("inter_priority")
            override val interPriority: Int? = null,
            @SerializedName("rewarded_step")
            override val rewardedStep: Double? = null,
            @SerializedName("rewarded_priority")
            override val rewardedPriority: Int? = null
        ) : DalvaVelConfig
    }

    /**
     * Only a dalvavel block. The Amazon slots for this network live in
     * AmazonConfigDto.AmazonAdmobConfigDto.
     */
    internal data class AdMobConfigDto(
        @SerializedName("dalvavel")
        val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {
        /**
         * The native template, native smart flag, dynamic flag and per-format dynamic units exist
         * only on this dalvavel DTO. Its id maps are SortedMaps, which keep key order but, unlike
         * NavigableMap, offer no floor or ceiling lookups.
         */
        internal data class DalvaVelConfigDto(
            @SerializedName("banner_adunits")
            val bannerAdUnitIds: SortedMap<Double, String>? = null,
            @SerializedName("banner_native_adunits")
            val bannerNativeAdUnitIds: SortedMap<Double, String>? = null,
            @SerializedName("banner_native_template")
            val bannerNativeTemplate: String? = null,
            @SerializedName("banner_native_smart")
            val bannerNativeSmart: Int? = null,
            @SerializedName("inter_adunits")
            val interstitialAdUnitIds: SortedMap<Double, String>? = null,
            @SerializedName("rewarded_adunits")
            val rewardedAdUnitIds: SortedMap<Double, String>? = null,
            @SerializedName("banner_step")
            override val bannerStep: Double? = null,
            @SerializedName("banner_priority")
            override val bannerPriority: Int? = null,
            @SerializedName("inter_step")
            override val interStep: Double? = null,
            @SerializedName("inter_priority")
            override val interPriority: Int? = null,
            @SerializedName("rewarded_step")
            override val rewardedStep: Double? = null,
            @SerializedName("rewarded_priority")
            override val rewardedPriority: Int? = null,
            @SerializedName("dynamic")
            val dynamicEnabled: Int? = null,
            @SerializedName("banner_dynamic")
            val bannerDynamicAdUnit: String? = null,
            @SerializedName("inter_dynamic")
            val interDynamicAdUnit: String? = null,
            @SerializedName("rewarded_dynamic")
            val rewardedDynamicAdUnit: String? = null,
        ) : DalvaVelConfig
    }

    /**
     * Only a dalvavel block, keyed by the "google_admanager" alias.
     */
    internal data class GoogleAdManagerConfigDto(
        @SerializedName("dalvavel")
        val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {
        /**
         * Same SortedMap id shape as the AdMob dalvavel DTO, without its native and dynamic fields.
         */
        internal data class DalvaVelConfigDto(
            @SerializedName("banner_adunits")
            val bannerAdUnitIds: SortedMap<Double, String>? = null,
            @SerializedName("inter_adunits")
            val interstitialAdUnitIds: SortedMap<Double, String>? = null,
            @SerializedName("rewarded_adunits")
            val rewardedAdUnitIds: SortedMap<Double, String>? = null,
            @SerializedName("banner_step")
            override val bannerStep: Double? = null,
            @SerializedName("banner_priority")
            override val bannerPriority: Int? = null,
            @SerializedName("inter_step")
            override val interStep: Double? = null,
            @SerializedName("inter_priority")
            override val interPriority: Int? = null,
            @SerializedName("rewarded_step")
            override val rewardedStep: Double? = null,
            @SerializedName("rewarded_priority")
            override val rewardedPriority: Int? = null
        ) : DalvaVelConfig
    }

    /**
     * The aliases "applovinmax", "melvelix", "admob" and "dalvavel" are reused inside this block.
     * Here they name Amazon's own sub-blocks, not the top-level fields with the same keys. The app
     * key alias is "appkey" here but "app_key" in MelveLix and IronSource.
     */
    internal data class AmazonConfigDto(
        @SerializedName("appkey")
        val appKey: String? = null,
        @SerializedName("applovinmax")
        val maxConfig: AmazonMaxConfigDto? = null,
        @SerializedName("melvelix")
        val melveLixConfig: AmazonMelveLixConfigDto? = null,
        @SerializedName("dalvavel")
        val dalvaVelConfig: AmazonDalvaVelConfigDto? = null,
        @SerializedName("admob")
        val admobConfig: AmazonAdmobConfigDto? = null,
    ) {
        /** The AdMob slots, under the name the AdMob slot mapping reads. */
        val adMobConfig: AmazonAdmobConfigDto? get() = admobConfig

        /**
         * Amazon slot ids bound from the nested "applovinmax" key. Interstitial has both a plain
         * slot and a video slot, while banner and rewarded have one slot each. initTmaxMs is a
         * single Int for the whole block, unlike the per-format tmax values in the MelveLix slot
         * class.
         */
        internal data class AmazonMaxConfigDto(
            @SerializedName("banner_slot_uuid")
            val bannerSlotUuid: String? = null,
            @SerializedName("inter_slot_uuid")
            val interstitialSlotUuid: String? = null,
            @SerializedName("inter_video_slot_uuid")
            val interstitialVideoSlotUuid: String? = null,
            @SerializedName("rewarded_slot_uuid")
            val rewardedSlotUuid: String? = null,
            @SerializedName("amazon_init_tmax_ms")
            val initTmaxMs: Int? = null,
        )

        /**
         * Amazon slots for MelveLix, where each format has its own tmax Int, and interstitial
         * again has a video slot beside the plain one. The tmax values are separate nullable
         * fields, so a slot can parse without its tmax, or a tmax without its slot.
         */
        internal data class AmazonMelveLixConfigDto(
            @SerializedName("banner_slot_uuid")
            val bannerSlotUuid: String? = null,
            @SerializedName("banner_tmax_ms")
            val bannerTmaxMs: Int? = null,
            @SerializedName("inter_slot_uuid")
            val interstitialSlotUuid: String? = null,
            @SerializedName("inter_video_slot_uuid")
            val interstitialVideoSlotUuid: String? = null,
            @SerializedName("inter_tmax_ms")
            val interTmaxMs: Int? = null,
            @SerializedName("rewarded_slot_uuid")
            val rewardedSlotUuid: String? = null,
            @SerializedName("rewarded_tmax_ms")
            val rewardedTmaxMs: Int? = null,
        )

        /**
         * Amazon slots for AdMob: one uuid per format, with no video slot and no tmax. The
         * interstitial property here is interSlotUuid, while the Max and MelveLix slot classes use
         * interstitialSlotUuid for the same "inter_slot_uuid" key. Code shared across these
         * classes cannot rely on one property name.
         */
        internal data class AmazonAdmobConfigDto(
            @SerializedName("banner_slot_uuid")
            val bannerSlotUuid: String? = null,
            @SerializedName("inter_slot_uuid")
            val interSlotUuid: String? = null,
            @SerializedName("rewarded_slot_uuid")
            val rewardedSlotUuid: String? = null,
        )

        /**
         * pricePoints is keyed by String, unlike the Double-keyed id maps of the other dalvavel
         * DTOs, so it carries no key ordering.
         */
        internal data class AmazonDalvaVelConfigDto(
            @SerializedName("banner_slot_uuid")
            val bannerSlotUuid: String? = null,
            @SerializedName("inter_slot_uuid")
            val interSlotUuid: String? = null,
            @SerializedName("price_points")
            val pricePoints: Map<String, Double>? = null,
            @SerializedName("banner_step")
            override val bannerStep: Double? = null,
            @SerializedName("banner_priority")
            override val bannerPriority: Int? = null,
            @SerializedName("inter_step")
            override val interStep: Double? = null,
            @SerializedName("inter_priority")
            override val interPriority: Int? = null,
            @SerializedName("rewarded_step")
            override val rewardedStep: Double? = null,
            @SerializedName("rewarded_priority")
            override val rewardedPriority: Int? = null
        ) : DalvaVelConfig
    }

    /**
     * Bound from the "verve" key into pubnativeConfig. Holds the app token and a dalvavel block.
     */
    internal data class PubnativeConfigDto(
        @SerializedName("app_token")
        val appToken: String? = null,
        @SerializedName("dalvavel")
        val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {
        /**
         * Zone ids exist for banner and interstitial only. Rewarded step and priority still come
         * from DalvaVelConfig.
         */
        internal data class DalvaVelConfigDto(
            @SerializedName("banner_zone_ids")
            val bannerZoneIds: NavigableMap<Double, String>? = null,
            @SerializedName("inter_zone_ids")
            val interstitialZoneIds: NavigableMap<Double, String>? = null,
            @SerializedName("banner_step")
            override val bannerStep: Double? = null,
            @SerializedName("banner_priority")
            override val bannerPriority: Int? = null,
            @SerializedName("inter_step")
            override val interStep: Double? = null,
            @SerializedName("inter_priority")
            override val interPriority: Int? = null,
            @SerializedName("rewarded_step")
            override val rewardedStep: Double? = null,
            @SerializedName("rewarded_priority")
            override val rewardedPriority: Int? = null
        ) : DalvaVelConfig
    }

    /**
     * Holds an id plus a dalvavel block of Double-keyed ad unit maps.
     */
    internal data class OguryConfigDto(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("dalvavel")
        val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {
        /**
         * Ogury ad unit maps, read from keys ending in "_adunits_ids". They are Double-keyed
         * NavigableMaps, so the IronSource rules apply: keys must be numeric, numerically equal
         * names count as duplicates, iteration is ascending, and floor and ceiling lookups are
         * available.
         */
        internal data class DalvaVelConfigDto(
            @SerializedName("banner_adunits_ids")
            val bannerAdUnits: NavigableMap<Double, String>? = null,
            @SerializedName("inter_adunits_ids")
            val interstitialAdUnits: NavigableMap<Double, String>? = null,
            @SerializedName("rewarded_adunits_ids")
            val rewardedAdUnits: NavigableMap<Double, String>? = null,
            @SerializedName("banner_step")
            override val bannerStep: Double? = null,
            @SerializedName("banner_priority")
            override val bannerPriority: Int? = null,
            @SerializedName("inter_step")
            override val interStep: Double? = null,
            @SerializedName("inter_priority")
            override val interPriority: Int? = null,
            @SerializedName("rewarded_step")
            override val rewardedStep: Double? = null,
            @SerializedName("rewarded_priority")
            override val rewardedPriority: Int? = null
        ) : DalvaVelConfig
    }

    /**
     * Holds an id plus a dalvavel block of Double-keyed placement maps.
     */
    internal data class PangleConfigDto(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("dalvavel")
        val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {
        /**
         * Pangle placement maps. The properties are named bannerSpots and so on, although their
         * keys are "*_placement_ids". The type is SortedMap, not the NavigableMap used by the
         * Inneractive spots with the same property names, so floorEntry and ceilingEntry need a
         * cast. Keys still iterate in ascending numeric order, so headMap(1.0) over keys 0.5, 1.0
         * and 2.0 keeps only 0.5.
         */
        internal data class DalvaVelConfigDto(
            @SerializedName("banner_placement_ids")
            val bannerSpots: SortedMap<Double, String>? = null,
            @SerializedName("inter_placement_ids")
            val interstitialSpots: SortedMap<Double, String>? = null,
            @SerializedName("rewarded_placement_ids")
            val rewardedSpots: SortedMap<Double, String>? = null,
            @SerializedName("banner_step")
            override val bannerStep: Double? = null,
            @SerializedName("banner_priority")
            override val bannerPriority: Int? = null,
            @SerializedName("inter_step")
            override val interStep: Double? = null,
            @SerializedName("inter_priority")
            override val interPriority: Int? = null,
            @SerializedName("rewarded_step")
            override val rewardedStep: Double? = null,
            @SerializedName("rewarded_priority")
            override val rewardedPriority: Int? = null
        ) : DalvaVelConfig
    }

    /**
     * Unlike InMobiConfigDto, this block has no id and no dalvavel block; it holds only evteZo.
     * Since evteZo is an Int, a non-integer JSON value such as 0.5 for first_party_data fails the
     * parse.
     */
    internal data class VelsavioConfigDto(
        @SerializedName("first_party_data")
        val evteZo: Int? = null,
    )
}
