package start

import app.update.AppUpdate
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

private const val PLUGIN = "com.lorrafen.appupdate.unity.AppUpdatePlugin"

/** App update: the game asks the update manager the start made whether an update waits, and installs it. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    private val start = GameStart()

    @Before
    fun launch() {
        start.launchGame()
    }

    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun theStoreOffersNoUpdateSoNoneInstalls() {
        assertEquals("call AppUpdatePlugin.IsUpdateReadyToInstall -> false", start.call("$PLUGIN IsUpdateReadyToInstall"))
        assertEquals("call AppUpdatePlugin.InstallUpdate -> false", start.call("$PLUGIN InstallUpdate"))
    }

    @Test
    fun aDownloadedUpdateInstallsOnce() {
        // as the install listener records a downloaded flexible update
        AppUpdate.get().updateDownloaded = true
        assertEquals("call AppUpdatePlugin.IsUpdateReadyToInstall -> true", start.call("$PLUGIN IsUpdateReadyToInstall"))
        assertEquals("call AppUpdatePlugin.InstallUpdate -> true", start.call("$PLUGIN InstallUpdate"))
        assertEquals("call AppUpdatePlugin.InstallUpdate -> false", start.call("$PLUGIN InstallUpdate"))
    }
}
