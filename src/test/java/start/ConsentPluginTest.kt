package start

import android.app.ActivityManager
import adpreferences.purposes.AdPrefsFragment
import app.browser.BrowserFragment
import app.consent.privacysettings.PrivacySettingsFragment
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.template.TemplateActivity
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Consent from the game: ConsentPlugin after the splash's consent, with the region server saying EU. */
@RunWith(RobolectricTestRunner::class)
class ConsentPluginTest {
    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    /** The consent screens shown, once the one opened last is (a screen may still be loading). */
    private fun GameStart.shown(last: Class<*>): List<String> {
        val until = System.currentTimeMillis() + 10_000
        while (true) {
            val shown = (activity as ConsentActivity).supportFragmentManager.fragments.filter { it.isVisible }
            if (shown.lastOrNull()?.javaClass == last || System.currentTimeMillis() > until) return shown.map { it.javaClass.simpleName }
            settle()
        }
    }

    private fun GameStart.pageShown(): String? {
        val webView = (activity as ConsentActivity).findViewById<android.webkit.WebView>(com.lorrafen.solitaire.klondike.free.R.id.webview)
        return shadowOf(webView).lastLoadedUrl
    }

    @Test
    fun theGameReadsTheConsentOpensThePrivacyScreensAndDeletesTheUsersData() {
        val start = GameStart()
        start.goOnline()
        start.launchGame()
        val plugin = "com.lorrafen.consent2.unity.ConsentPlugin"
        start.call("com.lorrafen.modules.unity.UnityPlugin UnityInit [\"{}\", \"handler\"]")
        start.call("$plugin ConsentInit")
        start.call("$plugin SubscribeOnConsentChanges")
        start.settle()
        assertTrue(start.output.contains("message to Unity: EConsent {\"applies\":1,\"hasConsent\":true}"))
        assertTrue(start.call("$plugin GetApplies").endsWith("-> 1"))
        assertTrue(start.call("$plugin HasConsent").endsWith("-> true"))
        assertTrue(start.call("$plugin IsPrivacyPreferencesAvailable").endsWith("-> true"))

        // the privacy settings: the company's page, from the consent server; back closes them
        start.call("$plugin ShowPrivacySettings")
        assertTrue(start.activity is ConsentActivity)
        assertEquals(listOf(PrivacySettingsFragment::class.java.simpleName), start.shown(PrivacySettingsFragment::class.java))
        assertEquals("${regionServer.url}/setup", start.pageShown())
        start.back()
        assertTrue(start.activity is TemplateActivity)
        // in the EU the privacy preferences are the ad preferences: the purposes
        start.call("$plugin ShowPrivacyPreferences")
        assertEquals(listOf(AdPrefsFragment::class.java.simpleName), start.shown(AdPrefsFragment::class.java))
        start.back()
        assertTrue(start.activity is TemplateActivity)

        // the privacy policy in the in-app browser
        start.call("$plugin ShowPrivacyPolicy")
        assertEquals(listOf(BrowserFragment::class.java.simpleName), start.shown(BrowserFragment::class.java))
        start.back()
        assertTrue(start.activity is TemplateActivity)

        // the user asks the privacy settings page to delete their data: the game deletes its own
        // first; then the page goes on, and the app's data on the device is cleared
        start.call("$plugin SubscribeOnDeleteUserData")
        start.call("$plugin ShowPrivacySettings")
        start.page("action://delete-user-data?url=${regionServer.url}/deleted")
        assertEquals("message to Unity: EDeleteUserData {}", start.await("message to Unity: EDeleteUserData"))
        start.call("$plugin DeleteUserDataFinished")
        assertNotNull(start.await("intent android.intent.action.VIEW ${regionServer.url}/deleted"))
        val activityManager = RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java)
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
