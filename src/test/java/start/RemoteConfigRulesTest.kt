package start

import app.config.settings.ConfigInvalidator
import app.config.settings.ConfigResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules a received config is stored by: a changed one is kept, the same one changes nothing, a malformed one is kept out. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigRulesTest {
    private val store = ConfigInvalidator(RuntimeEnvironment.getApplication())

    @Test
    fun aMalformedConfigKeepsTheStoredOne() {
        val config = """{"game": {"daily_bonus": 50}}"""
        val saved = store.saveConfig(config, "e1")
        assertTrue(saved is ConfigResult.Success && saved.isChanged)
        assertEquals(false, store.saveConfig(config, "e1").isChanged)

        assertEquals(ConfigResult.NoChange, store.saveConfig("""{"game": {"daily_bonus": """, "e2"))
        assertEquals(ConfigResult.NoChange, store.saveConfig("""["not", "an", "object"]""", "e3"))
        assertEquals(50, store.getConfig()!!.json!!.getAsJsonObject("game").get("daily_bonus").asInt)
        assertEquals("e1", store.prefs.getString("config_etag", null))
    }
}
