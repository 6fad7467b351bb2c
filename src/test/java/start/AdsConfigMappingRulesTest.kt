package start

import ads.impression.ImpressionCounter
import ads.mediation.AdConfigMapper
import ads.networks.config.ConfigDto
import ads.prefs.AdsPreferences
import adunit.AdUnitKey
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.lorrafen.ads.AdNetworkPolicy
import com.lorrafen.ads.AdType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules of the ads config mapping the ads rest on: the mediation network, each network's post-bid part and price, the mediator's floors. */
@RunWith(RobolectricTestRunner::class)
class AdsConfigMappingRulesTest {

    /** The config as the store makes it from the server's answer. */
    private fun map(ads: String) = JsonParser.parseString("""{"ads":$ads}""").asJsonObject.let { json ->
        AdConfigMapper().map(Gson().fromJson(json, ConfigDto::class.java).also { it.json = json })
    }

    @Test
    fun oneMediationNetworkForAllAdTypesElseMax() {
        val melveLix = """{"networks":{"melvelix":{"app_key":"key","mediator":{"inter_adunit":"inter"}}},"""
        val allMelveLix = map(melveLix + """"interstitial":{"mediator":{"network":"melvelix"}},"rewarded":{"mediator":{"network":"melvelix"}}}""")
        assertEquals(AdNetworkPolicy.MelveLixPolicy.instance, allMelveLix.mediatorNetwork)
        assertTrue(allMelveLix.melveLixConfig.isEnabled)
        assertEquals("inter", allMelveLix.interstitialConfig.mediatorConfig.placementType.defaultAdUnit)
        // MelveLix serves no rewarded ads: its rewarded mediator stays off
        assertFalse(allMelveLix.rewardedConfig.mediatorConfig.isEnabled)

        val mixed = map(melveLix + """"interstitial":{"mediator":{"network":"melvelix"}},"rewarded":{"mediator":{"network":"applovinmax"}}}""")
        assertEquals(AdNetworkPolicy.ApplovinMaxPolicy.instance, mixed.mediatorNetwork)
        assertFalse(mixed.melveLixConfig.isEnabled)
    }

    @Test
    fun aNetworkBidsWhereTheAdTypeListsItAtItsStepOrTheAdTypesMinimumPrice() {
        val config = map(
            """{"rewarded":{"dalvavel":{"networks":["inmobi","google_admanager"],"min_price":2.5},
                  "mediator":{"custom_floors":{"enabled":1,"floors":[0.5,0.1]}},"price_ceiling":{"enabled":1,"weights":{"3":1.5}}},
                "banner":{"dalvavel":{"networks":["inmobi"]}},
                "networks":{"inmobi":{"id":"app","dalvavel":{"rewarded_placements":{"1.0":"123","2.0":"abc"},"banner_placements":{"1.0":"abc"}}},
                            "google_admanager":{"dalvavel":{"rewarded_adunits":{"1.0":"unit"},"banner_adunits":{"1.0":"unit"},
                                                             "rewarded_step":3.0,"rewarded_priority":2}}}}"""
        )
        val inMobi = config.inMobiConfig.dalvaVelRewardedConfig
        // a placement id that is no number is left out; the step is the ad type's minimum price
        assertTrue(inMobi.isEnabled)
        assertEquals(setOf(AdUnitKey(1.0)), inMobi.placementIds.keys)
        assertEquals(2.5, inMobi.auctionConfig.step, 0.0)
        // listed, but without a numeric placement: off
        assertFalse(config.inMobiConfig.dalvaVelBannerConfig.isEnabled)
        val googleAdManager = config.googleAdManagerConfig
        assertTrue(googleAdManager.dalvaVelRewardedConfig.isEnabled)
        assertEquals(3.0 to 2, googleAdManager.dalvaVelRewardedConfig.auctionConfig.let { it.step to it.priority })
        // the banner's post-bid does not list it
        assertFalse(googleAdManager.dalvaVelBannerConfig.isEnabled)

        // custom floors sorted and on; the price ceiling is off while they are
        val floors = config.rewardedConfig.mediatorConfig.customFloorsConfig
        assertTrue(floors.isEnabled)
        assertEquals(listOf(0.1, 0.5), floors.floorsCpm)
        assertFalse(config.rewardedConfig.priceCeiling.enabled)
    }

    @Test
    fun thePriceCeilingPricesTheNextImpressionByTheLargestThresholdNotAboveItsCount() {
        val config = map("""{"interstitial":{"price_ceiling":{"enabled":1,"weights":{"3":0.5,"10":1.2}}}}""")
        val prefs = AdsPreferences(RuntimeEnvironment.getApplication())
        val counter = ImpressionCounter(config, prefs)
        // the next impression is the 5th: between the thresholds 3 and 10
        prefs.interstitialShowCounter = 4
        assertEquals(0.5, counter.getFloorPrice(AdType.INTERSTITIAL)!!, 0.0)
        prefs.interstitialShowCounter = 9
        assertEquals(1.2, counter.getFloorPrice(AdType.INTERSTITIAL)!!, 0.0)
    }
}
