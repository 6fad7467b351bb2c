package start

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import com.adjust.sdk.Adjust
import com.google.firebase.messaging.FirebaseMessaging
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Push: Firebase (its stand-in) delivers a new token and a data message to the messaging service
 * the manifest declares, as it would on a device.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val start = GameStart()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    /** Starts the manifest's service for Firebase messaging events with [intent]. */
    private fun deliver(intent: Intent) {
        val filter = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        val name = app.packageManager.queryIntentServices(filter, 0).single().serviceInfo.name
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create().startCommand(0, 1)
        start.settle()
    }

    @Test
    fun aNewTokenIsStoredAndPassedOnToAdjust() {
        start.launchGame()
        start.call("""com.lorrafen.modules.unity.UnityPlugin UnityInit ["{\"logs\":true}", "handler"]""")
        val intent = FirebaseMessaging.newToken()
        val token = intent.getStringExtra("token")!!
        deliver(intent)
        assertTrue(start.waitFor("log INFO com.lorrafen.fcm: Token refreshed: $token"))
        // the Adjust adapter follows the stored token
        val until = System.currentTimeMillis() + 10_000
        while (Adjust.pushToken != token && System.currentTimeMillis() < until) start.settle()
        assertEquals(token, Adjust.pushToken)
    }

    @Test
    fun aDataMessageIsTakenAndNothingIsMadeOfIt() {
        start.launchGame()
        val before = start.output.size
        deliver(FirebaseMessaging.dataMessage(mapOf("title" to "Daily challenge", "body" to "A new deal")))
        // the service has no message handling: no notification, nothing to the game
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
        assertTrue(start.output.drop(before).none { it.startsWith("message to Unity") })
    }
}
