package start

import app.config.Config
import app.config.ConfigProvider2
import app.lifecycle.LifecycleImpl
import com.lorrafen.ads.AdsManager
import com.lorrafen.template.TemplateApplication
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The program's start: TemplateApplication runs Modules.initialize, then initApp creates the ads module. */
@RunWith(RobolectricTestRunner::class)
class ProgramStartTest {
    private val start = GameStart()
    @After
    fun reset() {
        UnityPlayer.receiver = null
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

    @Test
    fun startsTheModulesAndTheAdsModule() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is TemplateApplication)
        start.goOnline()
        start.launchGame()
        // the lifecycle module tracks a session once the game screen is resumed
        assertTrue(LifecycleImpl.factory.getInstance().sessionTracker.isActive())
        // the ads module's init runs in the background and on the main thread until its job completes
        val ads = AdsManager.getInstance(app)
        val until = System.currentTimeMillis() + 60_000
        while (!ads.scope.isCompleted && System.currentTimeMillis() < until) start.settle()
        assertTrue(ads.scope.isCompleted)
        // the config module's bundled config turns ads on, so the controllers exist: the banner
        // controller converts with the screen density (0 while ads are not up)
        assertTrue(Config.getInstance(app) is ConfigProvider2)
        assertEquals(10, ads.dpToPx(10))
    }
}

