package start

import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.CompanyServer
import com.google.firebase.analytics.FirebaseAnalytics
import com.norlano.adn.managers.ODCAdSdk
import com.applovin.sdk.AppLovinSdk
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The start command: `mvn -q test -Dtest=StartProgram -Dcalls=start/calls.txt` (see README). It runs
 * the calls file named by the system property `calls` through [GameStart] and prints the output.
 * With `-Dserver=<folder>` the company's servers' stand-in answers from that folder and the device
 * is online; without it the run is offline.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartProgram {
    @Test
    fun start() {
        val calls = System.getProperty("calls")
        require(!calls.isNullOrBlank() && !calls.startsWith("\${")) { "name the calls file: -Dcalls=start/calls.txt" }
        System.getProperty("prefs")?.takeUnless { it.isBlank() || it.startsWith("\${") }?.let(::installPrefs)
        GameStart().run(File(calls).readLines(), online = server != null).forEach(::println)
        server?.requests?.forEach { println("server: $it") }
        // what the analytics module handed to Firebase Analytics' stand-in
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents.forEach { println("firebase event: $it") }
        // what the first-party (Velsavio) sink uploaded to the Norlano network's data stand-in
        ODCAdSdk.getInstance().uploaded.forEach { println("norlano upload: $it") }
        // the test mode the ads config gave the networks, as AppLovin's stand-in keeps it
        println("applovin verbose logging: " + AppLovinSdk.getInstance(null).settings.verboseLogging)
    }

    companion object {
        private var server: CompanyServer? = null

        /**
         * `-Dprefs=<folder>`: the preferences files of that folder are on the device before the app
         * starts (as an older version of the app left them).
         */
        fun installPrefs(folder: String) {
            val prefs = RuntimeEnvironment.getTempDirectory()
                .createIfNotExists("com.lorrafen.solitaire.klondike.free-dataDir").resolve("shared_prefs").toFile()
            File(folder).copyRecursively(prefs)
        }

        /** Before the Application starts: its modules ask the servers at once. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            val folder = System.getProperty("server")
            if (folder.isNullOrBlank() || folder.startsWith("\${")) return
            require(File(folder).isDirectory) { "no server folder $folder" }
            server = CompanyServer(File(folder))
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server?.close()
        }
    }
}
