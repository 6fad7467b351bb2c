package start

import com.unity3d.player.UnityPlayer
import identification.Identification
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

private const val PLUGIN = "com.lorrafen.identification.unity.IdentificationPlugin"

/** The EUID's rules: an empty one is not taken, and the one set stays for the next start. */
@RunWith(RobolectricTestRunner::class)
class IdentificationRulesTest {
    private val start = GameStart()

    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun theEuidIsKeptAcrossARestartAndAnEmptyOneChangesNothing() {
        start.launchGame()
        start.call("""$PLUGIN SetEuid ["euid-2"]""")
        start.call("""$PLUGIN SetEuid [""]""")
        assertEquals("euid-2", result("GetEuid"))
        // the next start's module reads what this one stored
        assertEquals("euid-2", Identification(RuntimeEnvironment.getApplication()).euid)
    }

    private fun result(method: String) = start.call("$PLUGIN $method").substringAfter(" -> ")
}
