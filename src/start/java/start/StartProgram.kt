package start

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command: `mvn -q test -Dtest=StartProgram -Dcalls=start/calls.txt` (see README). It runs
 * the calls file named by the system property `calls` through [GameStart] and prints the output.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {
    @Test
    fun start() {
        val calls = System.getProperty("calls")
        require(!calls.isNullOrBlank() && !calls.startsWith("\${")) { "name the calls file: -Dcalls=start/calls.txt" }
        GameStart().run(File(calls).readLines()).forEach(::println)
    }
}
