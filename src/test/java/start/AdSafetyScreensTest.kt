package start

import android.content.Intent
import android.webkit.WebView
import com.lorrafen.ads.safety.easyad.EasyAdActivity
import com.lorrafen.ads.safety.easyad.EasyAdBrowserActivity
import com.lorrafen.template.TemplateActivity
import com.norlano.adn.ads.activity.AdActivity
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The ad safety screens, opened over the game screen by the intents their code reads (no code of
 * the program opens them): the click's browser shows the click address; the ad screen with no ad
 * to present says so in its log and closes at once, as the network's screen with no ad delegate does.
 */
@RunWith(RobolectricTestRunner::class)
class AdSafetyScreensTest {
    private val start = GameStart()

    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun theBrowserShowsTheClickAndTheAdScreensWithoutAnAdClose() {
        start.launchGame()
        val game = start.activity
        start.call("""com.lorrafen.modules.unity.UnityPlugin UnityInit ["{\"logs\":true}", "handler"]""")
        val from = start.output.size

        game.startActivity(
            Intent(game, EasyAdBrowserActivity::class.java)
                .putExtra(EasyAdBrowserActivity.KEY_CLICK_URL, "https://example.com/ad")
        )
        start.follow()
        assertTrue(start.activity is EasyAdBrowserActivity)
        val webView = start.activity.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content)!!
            .getChildAt(0) as WebView
        assertTrue(webView.isShown)
        assertEquals("https://example.com/ad", shadowOf(webView).lastLoadedUrl)
        start.back()

        game.startActivity(Intent(game, EasyAdActivity::class.java))
        start.follow()
        game.startActivity(Intent(game, AdActivity::class.java).putExtra("adi", 7))
        start.follow()
        assertTrue(start.activity is TemplateActivity)
        assertEquals(
            listOf(
                "opened com.lorrafen.ads.safety.easyad.EasyAdBrowserActivity",
                "back",
                "back to com.lorrafen.template.TemplateActivity",
                "log INFO com.lorrafen.safety: [EasyAdActivity] onCreate: ad is null",
                "opened com.lorrafen.ads.safety.easyad.EasyAdActivity",
                "log INFO com.lorrafen.safety: [EasyAdActivity] onDestroy: ad is null",
                "back to com.lorrafen.template.TemplateActivity",
                "opened com.norlano.adn.ads.activity.AdActivity",
                "back to com.lorrafen.template.TemplateActivity"
            ),
            start.output.drop(from).filter { !it.startsWith("log ") || it.contains("EasyAd") }
        )
    }

    companion object {
        private lateinit var regionServer: RegionServer

        /** Before the Application starts: its consent module asks for the region at once. */
        @BeforeClass
        @JvmStatic
        fun startRegionServer() {
            regionServer = RegionServer("other")
        }

        @AfterClass
        @JvmStatic
        fun stopRegionServer() = regionServer.close()
    }
}
