/*
 * Reads IABTCF_AddtlConsent from the default shared preferences during an "eu" launch. It waits
 * until the string lists the partner ids, then withdraws consent through the privacy settings
 * toggle and confirm. It then waits until the same ids stand after "dv." instead. The local until
 * helper polls GameStart.settle so the background writes can land.
 */
package start

import android.preference.PreferenceManager
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The Google additional consent (AGAP) in the EU: the IAB additional consent string the ad networks
 * read gives the AGAP partners consent once the user accepts, and takes it back once a purpose is
 * switched off.
 */
@RunWith(RobolectricTestRunner::class)
class AgapConsentTest {
    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    /**
     * Settles repeatedly until the condition holds or 10_000 ms pass. It returns the condition
     * checked once more, so a condition that becomes true at the deadline still counts.
     */
    private fun GameStart.until(condition: () -> Boolean): Boolean {
        val until = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < until) settle()
        return condition()
    }

    @Test
    fun theAdditionalConsentStringIsWrittenOnAcceptAndRewrittenWhenAPurposeIsSwitchedOff() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        fun addtlConsent() = prefs.getString("IABTCF_AddtlConsent", null).orEmpty()
        val start = GameStart()
        start.goOnline()
        start.launchGame()
        // The regex needs two or more dot-joined numbers, for example "2~12.34~dv." matches but
        // "2~12~dv." does not. The first argument shows the current string on failure.
        assertTrue(addtlConsent(), start.until { addtlConsent().matches(Regex("""2~\d+(\.\d+)+~dv\.""")) })
        // For "2~12.34~dv." the split gives "12.34", which is kept to compare after the
        // withdrawal.
        val partners = addtlConsent().split("~")[1]

        start.call("com.lorrafen.modules.unity.UnityPlugin UnityInit [\"{}\", \"handler\"]")
        start.call("com.lorrafen.consent2.unity.ConsentPlugin ShowPrivacySettings")
        start.page("action://open-gdpr-settings")
        start.tap("toggle")
        start.tap("confirmButton")
        // The ids leave the first section and follow "dv.", for example "2~~dv.12.34".
        assertTrue(addtlConsent(), start.until { addtlConsent() == "2~~dv.$partners" })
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
