package start

import app.config.settings.ConfigManager
import app.config.settings.ConfigResult
import app.config.settings.GsonProvider
import ads.networks.config.ConfigDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules a received config is stored by: a changed one is kept, the same one changes nothing, a malformed one is kept out. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigRulesTest {
    private val store = ConfigManager(RuntimeEnvironment.getApplication())
    private val errors = mutableListOf<Throwable>()

    private fun save(config: String, etag: String) = runBlocking { store.requestConfig(config, etag) { errors += it } }

    @Test
    fun aMalformedConfigKeepsTheStoredOne() {
        val config = """{"game": {"daily_bonus": 50}}"""
        val saved = save(config, "e1")
        assertTrue(saved is ConfigResult.Success && saved.isChanged)
        assertEquals(false, save(config, "e1").isChanged)

        assertEquals(ConfigResult.NoChange, save("""{"game": {"daily_bonus": """, "e2"))
        assertEquals(ConfigResult.NoChange, save("""["not", "an", "object"]""", "e3"))
        assertEquals(50, store.getConfig()!!.json!!.getAsJsonObject("game").get("daily_bonus").asInt)
        assertEquals("e1", store.prefs.getString("config_etag", null))
        assertEquals(2, errors.size)
    }

    /** A config trigger list takes its kind from its numbers' text: 2.0 is a double, 2 an int; a mixed list is dropped. */
    @Test
    fun aTriggerListTakesTheKindOfItsNumbers() {
        val config = """{"triggers": {"config": {"p_score": [2.0, 3.5], "p_level": [2, 3], "p_mixed": [2, 2.0]}}}"""
        val triggers = GsonProvider().fromJson(config, ConfigDto::class.java).triggers!!.config!!.productTriggers!!
        assertEquals(listOf(2.0, 3.5), triggers["p_score"])
        assertEquals(listOf(2, 3), triggers["p_level"])
        assertEquals(setOf("p_score", "p_level"), triggers.keys)
    }
}
