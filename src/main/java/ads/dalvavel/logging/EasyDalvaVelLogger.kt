package ads.dalvavel.logging

import java.util.logging.Level
import wk.Logger2

internal class EasyDalvaVelLogger(
    name: String,
    packageTag: String
) : Logger2(name, packageTag) {

    companion object {
        /** The shared logger, as the InMobi banner loader names it. */
        val log: EasyDalvaVelLogger get() = instance
        val logger: EasyDalvaVelLogger get() = instance
        val LOGGER: EasyDalvaVelLogger get() = instance
        val isEnabled: Boolean get() = instance.isEnabled

        /**
         * Shared logger for post-bid code, tagged with the post-bid package.
         */
        val instance = EasyDalvaVelLogger(
            name = "EasyDalvaVel",
            packageTag = "com.lorrafen.ads.dalvavel"
        )

        /** Whether the shared post-bid logger is on. */
        val enabled: Boolean get() = instance.enabled
    }

    /** Logs through the java.util.logging logger, as the rewarded post-bid loaders call it. */
    fun log(level: Level, message: String) = logger.log(level, message)

}
