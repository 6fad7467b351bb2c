package start

import com.google.firebase.analytics.FirebaseAnalytics
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

private const val UNITY = "com.lorrafen.modules.unity.UnityPlugin"
private const val ANALYTICS = "com.lorrafen.analytics.unity.AnalyticsPlugin"
private const val METRICS = "com.lorrafen.metrics.unity.MetricsPlugin"

/**
 * The game's analytics and metrics after the consent was accepted, with the modules' logs on: an
 * event of the events config that ships reaches its adapters, a product metric's value is checked
 * against the triggers of the bundled config.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsMetricsTest {
    private val start = GameStart()

    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    private fun launch(logs: Boolean = true) {
        start.launchGame()
        start.call("""$UNITY UnityInit ["{\"logs\":$logs}", "handler"]""")
    }

    @Test
    fun anEventWithAPropertyReachesFirebaseAndFacebook() {
        launch()
        start.call("""$ANALYTICS AnalyticsSetProperty ["deck_style","classic"]""")
        start.call("""$ANALYTICS AnalyticsSendEvent ["game_won","{\"stringParams\":{\"mode\":\"draw3\",\"moves\":\"87\"}}"]""")
        assertTrue(start.waitFor("FacebookAdapter: sendEvent"))
        assertTrue(start.waitFor("firebase: sendEvent"))
        start.settle()
        val firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
        val event = firebase.loggedEvents.last { it.name == "game_won" }.params
        assertEquals("draw3", event.getString("mode"))
        assertEquals("87", event.getString("moves"))
        assertEquals("classic", event.getString("deck_style"))
    }

    @Test
    fun aProductMetricFiresItsTriggerAtAListedValue() {
        launch()
        start.call("""$METRICS RegisterMetrics ["[{\"key\":\"p_games_won\",\"ttl\":\"lifetime\",\"type\":\"Int\",\"value\":0}]"]""")
        start.call("""$METRICS IncMetric ["p_games_won","1"]""")
        assertTrue(start.waitFor("value 1 against [5]"))
        // 1 is not among the config's values: no config update is asked for
        assertFalse(start.output.any { "fired: IntTriggerResult" in it })
        start.call("""$METRICS SetMetric ["p_games_won","5"]""")
        assertTrue(start.waitFor("p_games_won fired: IntTriggerResult(trigger=ProductTriggerId(id=p_games_won), lifetime=5"))
        assertTrue(start.waitFor("config update for [\"p_games_won\"] done"))
    }

    @Test
    fun rules() {
        launch(logs = false)
        // with the logs off the modules log nothing
        val at = start.output.size
        start.call("""$ANALYTICS AnalyticsSendEvent ["game_won","{}"]""")
        start.settle()
        assertFalse(start.output.drop(at).any { it.startsWith("log ") })
        start.call("""$UNITY UnityInit ["{\"logs\":true}", "handler"]""")
        // an event the events config does not name reaches no adapter
        start.call("""$ANALYTICS AnalyticsSendEvent ["not_configured","{}"]""")
        assertTrue(start.waitFor("Unable to send event without service info: EventImpl(name=not_configured"))
        start.settle()
        assertFalse(start.output.any { "Sending event not_configured" in it })
        // a delta that is no number leaves the metric as it was, and says so
        start.call("""$METRICS RegisterMetrics ["[{\"key\":\"p_games_won\",\"ttl\":\"lifetime\",\"type\":\"Int\",\"value\":0}]"]""")
        start.call("""$METRICS IncMetric ["p_games_won","x"]""")
        assertTrue(start.waitFor("Failed to increment metric p_games_won"))
        // a registration that is no JSON array registers nothing
        start.call("""$METRICS RegisterMetrics ["{}"]""")
        assertTrue(start.waitFor("Invalid JSON with metrics from product: {}"))
    }
}
