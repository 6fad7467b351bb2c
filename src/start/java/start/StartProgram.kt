package start

import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command: `mvn -q test -Dtest=StartProgram -Dcalls=start/calls.txt` (see README). It runs
 * the calls file named by the system property `calls` through [GameStart] and prints the output.
 * With `-Dregion=eu|us_ca|other` the consent region is answered on this machine ([RegionServer])
 * and the device is online, so the consent module decides on the identifiers.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {
    @Test
    fun start() {
        val calls = System.getProperty("calls")
        require(!calls.isNullOrBlank() && !calls.startsWith("\${")) { "name the calls file: -Dcalls=start/calls.txt" }
        val start = GameStart()
        if (regionServer != null) start.goOnline()
        start.run(File(calls).readLines()).forEach(::println)
    }

    companion object {
        private var regionServer: RegionServer? = null

        /** Before the Application starts: its consent module asks for the region at once. */
        @BeforeClass
        @JvmStatic
        fun startRegionServer() {
            val region = System.getProperty("region")
            if (!region.isNullOrBlank() && !region.startsWith("\${")) regionServer = RegionServer(region)
        }

        @AfterClass
        @JvmStatic
        fun stopRegionServer() {
            regionServer?.close()
        }
    }
}
