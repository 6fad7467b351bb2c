/*
 * Checks three start-up rules under Robolectric: BaseApplication's process check computes its
 * answer once and keeps it in the shared initState, a second Modules.initialize adds no log
 * handlers and keeps the same lifecycle instance, and a stop-app config with data clearing wipes
 * stored preferences and sends the next launch to the block screen. The tests share process-wide
 * state (initState, the log handler list, the stop-app settings), so the first test puts initState
 * back to 1 in a finally block.
 */
package start

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import app.bootstrap.BaseApplication
import app.bootstrap.Modules
import app.lifecycle.LifecycleImpl
import kotlinx.coroutines.runBlocking
import logging.LogHandlers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stopapp.StopAppConfig
import stopapp.StopAppSettings
import stopapp.awaitStopApp
import stoppolicy.shouldStopApp

/** The rules the program's start rests on: the main-process check, the stop-app branch, a single setup. */
@RunWith(RobolectricTestRunner::class)
class ProgramStartRulesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun onlyTheMainProcessStartsTheModulesAndTheAnswerIsKept() {
        // The application has already started in the main process, so the stored answer is 1
        // before the test changes it.
        assertEquals(1, BaseApplication.initState.get())
        // A wrapper whose application info reports another package name, so the checker sees a
        // process other than the app's main one.
        val otherProcess = object : ContextWrapper(app) {
            override fun getApplicationInfo() = ApplicationInfo(app.applicationInfo).apply { packageName = "com.other" }
        }
        // Setting 0 makes the checker compute a fresh answer instead of returning the stored one.
        BaseApplication.initState.set(0)
        try {
            assertFalse(BaseApplication.MainProcessChecker().ensureMainProcess(otherProcess))
            // After a false answer the checker has stored -1, and later calls return that value
            // whatever context they are given.
            assertEquals(-1, BaseApplication.initState.get())
            // written once: the main process's own context does not change the answer
            assertFalse(BaseApplication.processChecker.ensureMainProcess(app))
        } finally {
            // Restored in finally so later tests see the started state even when an assertion
            // above fails.
            BaseApplication.initState.set(1)
        }
    }

    @Test
    fun aSecondInitializeDoesNothing() {
        val lifecycle = LifecycleImpl.factory.getInstance()
        // Counted before the second call; the same count afterwards shows no handler was
        // registered twice.
        val handlers = LogHandlers.handlers.size
        Modules.initialize(app)
        assertEquals(handlers, LogHandlers.handlers.size)
        // Reference equality shows the factory still returns the same instance rather than a
        // rebuilt one.
        assertTrue(lifecycle === LifecycleImpl.factory.getInstance())
    }

    @Test
    fun theStopAppBranchWipesTheDataOnceAndPutsEveryScreenBehindTheBlockScreen() {
        val settings = StopAppSettings(app)
        assertFalse(shouldStopApp(settings.getConfig()))
        settings.setConfig(StopAppConfig(stopApp = true, clearData = true))
        // commit writes synchronously, so the preferences file exists on disk before the wipe
        // runs.
        app.getSharedPreferences("game", Context.MODE_PRIVATE).edit().putInt("level", 3).commit()
        assertTrue(shouldStopApp(settings.getConfig()))
        // runBlocking waits for the suspending stop-app routine to finish before the file is
        // checked.
        runBlocking { awaitStopApp(app) }
        // the stop-app manager's wipe deletes the preferences file (the process's copy in memory goes with the restart)
        assertFalse(java.io.File(app.applicationInfo.dataDir, "shared_prefs/game.xml").exists())
        // The stop-app settings still report the cleared flag and stopApp after the wipe, so they
        // are not lost with the other data.
        assertTrue(settings.isDataCleared && settings.getConfig().stopApp)
        val start = GameStart()
        start.launch()
        assertTrue(start.output.contains("opened stopapp.StopAppActivity"))
    }
}
