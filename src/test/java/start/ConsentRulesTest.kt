package start

import android.app.ActivityManager
import com.unity3d.player.UnityPlayer
import consent4.ConsentManager
import io.reactivex.Completable
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import consent7.ConsentStatus as GdprConsentStatus

/**
 * The rules the game's consent calls rest on, in the EU: the consent the game sees follows the
 * GDPR consent, and deleting the user's data goes the modules' data, the game's, then the page and
 * the device.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentRulesTest {
    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    private val plugin = "com.lorrafen.consent2.unity.ConsentPlugin"

    @Test
    fun theConsentChangesWhenTheUserWithdrawsItAndTheDataGoesModulesGameThenDevice() {
        val start = GameStart()
        start.goOnline()
        start.launchGame()
        start.call("com.lorrafen.modules.unity.UnityPlugin UnityInit [\"{}\", \"handler\"]")
        start.call("$plugin ConsentInit")
        start.call("$plugin SubscribeOnConsentChanges")
        assertNotNull(start.await("message to Unity: EConsent {\"applies\":1,\"hasConsent\":true}"))

        // a purpose switched off on the ad preferences (from the privacy settings page) and saved
        // leaves the GDPR consent no longer given in full
        val manager = ConsentManager.get().component.consentManager
        start.call("$plugin ShowPrivacySettings")
        start.page("action://open-gdpr-settings")
        start.tap("toggle")
        start.tap("confirmButton")
        assertEquals(GdprConsentStatus.PARTIAL, manager.flowConfig.getState())
        assertNotNull(start.await("message to Unity: EConsent {\"applies\":1,\"hasConsent\":false}"))
        assertTrue(start.call("$plugin HasConsent").endsWith("-> false"))
        start.back()

        // the user's data: the modules' data first, then the game's, and only once the game is
        // done the page goes on and the device is cleared
        val order = mutableListOf<String>()
        manager.secondaryCache = app.userdata.UserDataDeleter {
            Completable.fromAction { order += "modules" }
        }
        start.call("$plugin SubscribeOnDeleteUserData")
        start.call("$plugin ShowPrivacySettings")
        start.page("action://delete-user-data?url=${regionServer.url}/deleted")
        assertNotNull(start.await("message to Unity: EDeleteUserData"))
        order += "game"
        assertEquals(listOf("modules", "game"), order)
        val activityManager = RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java)
        assertFalse(shadowOf(activityManager).isApplicationUserDataCleared)
        assertNull(start.output.lastOrNull { it.startsWith("opened outside the app") })
        start.call("$plugin DeleteUserDataFinished")
        assertNotNull(start.await("intent android.intent.action.VIEW ${regionServer.url}/deleted"))
        assertTrue(shadowOf(activityManager).isApplicationUserDataCleared)
    }

    companion object {
        private lateinit var regionServer: RegionServer

        @BeforeClass
        @JvmStatic
        fun startRegionServer() {
            regionServer = RegionServer("eu")
        }

        @AfterClass
        @JvmStatic
        fun stopRegionServer() = regionServer.close()
    }
}
