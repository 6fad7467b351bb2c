package start

import analytics.event.RevenueEvent
import analytics.event.RevenueEventImpl
import analytics2.Analytics
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.google.firebase.analytics.FirebaseAnalytics
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Attribution and ad revenue: once the consent is accepted the Adjust adapter starts Adjust (its
 * stand-in), the consent reaches it, Adjust's attribution reaches the attribution manager, which
 * keeps it and reports it (ad_attribution), and the ads' real-time revenue reaches Adjust.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the first start's attribution is seen by the first test
class AttributionTest {
    private val start = GameStart()
    private val firebase get() = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())

    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    private fun attributions(): List<Bundle> =
        firebase.loggedEvents.filter { it.name == "ad_attribution" }.map { it.params }

    private fun await(what: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < until) start.settle()
        assertTrue(what())
    }

    @Test
    fun attributionAndAdRevenueReachTheirEnds() {
        start.launchGame()
        // the consent reached Adjust, and its organic attribution came back and was reported as a
        // change from the default source
        await { Adjust.thirdPartySharings.isNotEmpty() }
        await { attributions().any { it.getString("by") == "Organic" } }
        assertEquals("change", attributions().first { it.getString("by") == "Organic" }.getString("issue"))
        // an ad's real-time revenue, as the banner and interstitial report it, reaches Adjust
        Analytics.FACTORY.getInstance().trackRevenue(
            RevenueEventImpl(
                RevenueEvent.Type.REAL_TIME_REVENUE, "ad_revenue", Bundle(), 0.012, "USD",
                "applovin", "inter_unit", "interstitial", "applovin_max_sdk"
            )
        )
        await { Adjust.adRevenues.isNotEmpty() }
        assertEquals("applovin_max_sdk 0.012 USD applovin inter_unit interstitial", Adjust.adRevenues.last().toString())
    }

    @Test
    fun rules() {
        start.launchGame()
        // the start's own attributions are in before the later ones are counted
        await { attributions().any { it.getString("by") == "Organic" } }
        start.settle()
        val reported = attributions().size
        // an attribution that names no network is skipped
        Adjust.changeAttribution(AdjustAttribution())
        start.settle()
        assertEquals(reported, attributions().size)
        // a later attribution that differs is reported as a change; the same one again is not
        val paid = AdjustAttribution().apply { network = "Google Ads"; campaign = "winter" }
        Adjust.changeAttribution(paid)
        await { attributions().size == reported + 1 }
        assertEquals("change", attributions().last().getString("issue"))
        assertEquals("Google Ads", attributions().last().getString("by"))
        Adjust.changeAttribution(paid)
        start.settle()
        assertEquals(reported + 1, attributions().size)
        // only real-time revenue goes out; daily revenue is dropped before any adapter
        val revenues = Adjust.adRevenues.size
        Analytics.FACTORY.getInstance().trackRevenue(
            RevenueEventImpl(RevenueEvent.Type.DAILY_REVENUE, "ads_value", Bundle(), 1.0, "USD", "", null, null, null)
        )
        start.settle()
        assertEquals(revenues, Adjust.adRevenues.size)
    }
}
