/*
 * Gson data classes for a triggers configuration payload. TriggersDto carries an enabled value, an
 * id string and a nested TriggersConfigDto. That config pairs ModuleTriggersConfigDto, a fixed set
 * of named lists, with productTriggers, an untyped map. The classes hold parsed data only: they
 * have no methods and no shared state, and any reading or checking is left to their callers.
 */
package com.lorrafen.config.dto

import com.google.gson.annotations.SerializedName

/**
 * Every property has a null default, so Kotlin also generates a no-argument constructor. A JSON
 * key that is absent or explicitly null leaves its property null. Callers must therefore
 * null-check enabled, pConfigId and config before use.
 */
data class TriggersDto(
    @SerializedName("enabled")
    val enabled: Int? = null,
    @SerializedName("p_conf_id")
    val pConfigId: String? = null,
    @SerializedName("config")
    val config: TriggersConfigDto? = null
) {

    /**
     * Each property maps one short JSON key to a list. The comment markers group them by metric
     * (impressions, no-fill, revenue, load time, CPM) and by ad format (banner, interstitial,
     * rewarded). Keys with the _ns, _all or _l suffixes get separate fields. Revenue and CPM lists
     * hold Double, and the impression, no-fill, load-time and day lists hold Int. A missing key
     * gives null, while a key with [] gives an empty list, so callers must handle both cases
     * separately.
     */
    data class ModuleTriggersConfigDto(
        //Impression
        @SerializedName("m_ban_imp")
        val bannerImpression: List<Int>? = null,
        @SerializedName("m_int_imp")
        val interstitialImpression: List<Int>? = null,
        @SerializedName("m_rew_imp")
        val rewardedImpression: List<Int>? = null,
        @SerializedName("m_ban_imp_ns")
        val bannerImpressionNs: List<Int>? = null,
        @SerializedName("m_int_imp_ns")
        val interstitialImpressionNs: List<Int>? = null,
        @SerializedName("m_rew_imp_ns")
        val rewardedImpressionNs: List<Int>? = null,
        @SerializedName("m_ban_imp_all")
        val bannerImpressionAll: List<Int>? = null,
        @SerializedName("m_int_imp_all")
        val interstitialImpressionAll: List<Int>? = null,
        @SerializedName("m_rew_imp_all")
        val rewardedImpressionAll: List<Int>? = null,
        //No fill
        @SerializedName("m_ban_nofill")
        val bannerNoFill: List<Int>? = null,
        @SerializedName("m_int_nofill")
        val interstitialNoFill: List<Int>? = null,
        @SerializedName("m_rew_nofill")
        val rewardedNoFill: List<Int>? = null,
        @SerializedName("m_ban_nofill_ns")
        val bannerNoFillNs: List<Int>? = null,
        @SerializedName("m_int_nofill_ns")
        val interstitialNoFillNs: List<Int>? = null,
        @SerializedName("m_rew_nofill_ns")
        val rewardedNoFillNs: List<Int>? = null,
        @SerializedName("m_ban_nofill_all")
        val bannerNoFillAll: List<Int>? = null,
        @SerializedName("m_int_nofill_all")
        val interstitialNoFillAll: List<Int>? = null,
        @SerializedName("m_rew_nofill_all")
        val rewardedNoFillAll: List<Int>? = null,
        //Revenue
        @SerializedName("m_ban_rev")
        val bannerRevenue: List<Double>? = null,
        @SerializedName("m_int_rev")
        val interstitialRevenue: List<Double>? = null,
        @SerializedName("m_rew_rev")
        val rewardedRevenue: List<Double>? = null,
        @SerializedName("m_ban_rev_ns")
        val bannerRevenueNs: List<Double>? = null,
        @SerializedName("m_int_rev_ns")
        val interstitialRevenueNs: List<Double>? = null,
        @SerializedName("m_rew_rev_ns")
        val rewardedRevenueNs: List<Double>? = null,
        @SerializedName("m_ban_rev_l")
        val bannerRevenueLast: List<Double>? = null,
        @SerializedName("m_int_rev_l")
        val interstitialRevenueLast: List<Double>? = null,
        @SerializedName("m_rew_rev_l")
        val rewardedRevenueLast: List<Double>? = null,
        @SerializedName("m_ban_rev_l_ns")
        val bannerRevenueLastNs: List<Double>? = null,
        @SerializedName("m_int_rev_l_ns")
        val interstitialRevenueLastNs: List<Double>? = null,
        @SerializedName("m_rew_rev_l_ns")
        val rewardedRevenueLastNs: List<Double>? = null,
        @SerializedName("m_ban_rev_all")
        val bannerRevenueAll: List<Double>? = null,
        @SerializedName("m_int_rev_all")
        val interstitialRevenueAll: List<Double>? = null,
        @SerializedName("m_rew_rev_all")
        val rewardedRevenueAll: List<Double>? = null,
        //Load time
        @SerializedName("m_ban_timeout")
        val bannerLoadTime: List<Int>? = null,
        @SerializedName("m_int_timeout")
        val interstitialLoadTime: List<Int>? = null,
        @SerializedName("m_rew_timeout")
        val rewardedLoadTime: List<Int>? = null,
        //CPM
        @SerializedName("m_ban_cpm")
        val bannerCpm: List<Double>? = null,
        @SerializedName("m_int_cpm")
        val interstitialCpm: List<Double>? = null,
        @SerializedName("m_rew_cpm")
        val rewardedCpm: List<Double>? = null,
        @SerializedName("m_ban_cpm_ns")
        val bannerCpmNs: List<Double>? = null,
        @SerializedName("m_int_cpm_ns")
        val interstitialCpmNs: List<Double>? = null,
        @SerializedName("m_rew_cpm_ns")
        val rewardedCpmNs: List<Double>? = null,
        //Other
        @SerializedName("m_day_n")
        val day: List<Int>? = null,
        @SerializedName("m_eng_source")
        val attributionBy: List<String>? = null
    )

    data class TriggersConfigDto(
        val moduleTriggers: ModuleTriggersConfigDto,
        val productTriggers: LinkedHashMap<*, *>?
    )
}
