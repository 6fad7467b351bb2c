package config2

import wk.Logger2

internal class ConfigLogger(
    moduleName: String,
    systemTag: String
) :
    Logger2(
        moduleName = moduleName,
        systemTag = systemTag
    ) {

    companion object {
        /**
         * Makes CONFIG a static field for Java callers, with no getter.
         */
        @JvmField
        val CONFIG = ConfigLogger("ConfigModule", "com.lorrafen.config")
    }
}
