/*
 * Process-wide holder that stores the Application in its shared components, then attaches the
 * interruption controller. getController reads the tracker provider from the same components and
 * casts it.
 */
package app.ads

import android.app.Application
import android.content.Context
import app.interruption.InterruptionController

class SdkSingleton {
    val components: ConfigHolder2 = ConfigHolder2()

    fun initialize(context: Context) {
        // A context whose application context is not an Application leaves initialization undone,
        // logging an error instead of throwing.
        val application = context.applicationContext as? Application
        if (application == null) {
            Logger2.error("Failed to initialize Chartboost SDK. Application is null.")
            return
        }
        components.application = application
        try {
            InterruptionController.attach(components.requireApplication())
            Logger2.info("InterruptionController initialized.")
        } catch (e: Exception) {
            Logger2.error("Error initializing InterruptionController.", e)
        }
    }

    fun getController(): TrackerProvider2 {
        return components.trackerProvider.value as TrackerProvider2
    }

    companion object {
        val instance = SdkSingleton()
    }
}
