/*
 * With the region answered as "eu", opens the privacy settings through the consent plugin, moves
 * to the GDPR settings page, taps a purpose and its learn-more link, and reads the texts visible
 * on screen. It checks that the purpose and one of its partners are shown and that the text right
 * after the partner's name is "On". shownTexts walks the view tree depth first from the activity's
 * decor view, skipping hidden subtrees, so the texts come in child order.
 */
package start

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.unity3d.player.UnityPlayer
import consent4.ConsentManager
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import consent7.ConsentStatus as GdprConsentStatus

/** A purpose's details, from the ad preferences opened on the privacy settings page, in the EU. */
@RunWith(RobolectricTestRunner::class)
class PurposeDetailsTest {
    @After
    fun reset() {
        // UnityPlayer.receiver is static and is cleared after each test.
        UnityPlayer.receiver = null
    }

    /**
     * The first word of each call names this plugin class.
     */
    private val plugin = "com.lorrafen.consent2.unity.ConsentPlugin"

    @Test
    fun aPurposesLearnMoreShowsItAndThePartnersThatUseIt() {
        val start = GameStart()
        start.goOnline()
        start.launchGame()
        start.call("$plugin ShowPrivacySettings")
        start.page("action://open-gdpr-settings")
        // the purpose's row opens: its description and "learn more"
        start.tap("Store and/or access information on a device")
        start.tap("descriptionLearnMore")
        val until = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds, settling between checks, until the partner's name is among
        // the shown texts.
        while ("Sample Measurement Vendor" !in shownTexts(start) && System.currentTimeMillis() < until) start.settle()
        val shown = shownTexts(start)
        // The message is the whole list, so a failure shows everything that was on screen.
        assertTrue(shown.toString(), "Sample Measurement Vendor" in shown)
        assertTrue(shown.toString(), "Store and/or access information on a device" in shown)
        // the user accepted everything at the start: the partners asked for consent have it
        assertEquals("On", shown[shown.indexOf("Sample Measurement Vendor") + 1])
        start.back()
        // Steps back and taps the toggle with no check afterwards; the flow only has to run
        // without failing.
        start.tap("toggle")
    }

    private fun shownTexts(start: GameStart): List<String> {
        fun texts(view: View): List<String> = when {
            // A view that is not shown prunes its whole subtree, including visible-flagged
            // children.
            !view.isShown -> emptyList()
            // Children are visited by index, so texts keep the order of the view hierarchy.
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            view is TextView -> listOf(view.text.toString())
            else -> emptyList()
        }
        return texts(start.activity.window.decorView)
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
