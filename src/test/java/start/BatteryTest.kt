package start

import android.content.Intent
import android.os.BatteryManager
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Battery consumption: the bundled config turns tracking on with five-second intervals; while the
 * game is in the foreground each interval is measured from the battery's broadcast and logged.
 */
@RunWith(RobolectricTestRunner::class)
class BatteryTest {
    private val start = GameStart()

    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun intervalsAreMeasuredWhileTheGameIsInTheForeground() {
        // the device's battery: 80 %, good health, 25.3 degrees
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 253)
        )
        start.launchGame()
        start.call("""com.lorrafen.modules.unity.UnityPlugin UnityInit ["{\"logs\":true}", "handler"]""")
        assertTrue(start.waitFor("Battery consumption: ", 30))
        val line = start.output.first { "Battery consumption: " in it }
        assertTrue(line, "trackingIntervalMillis=5000" in line)
        assertTrue(line, "batteryLevel=80, batteryTemperature=25.3, batteryHealth=2" in line)
    }
}
