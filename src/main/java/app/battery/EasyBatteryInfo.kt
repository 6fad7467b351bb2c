/*
 * Holds a single shared Logger2 with a fixed tag and package name.
 */
package app.battery

import app.logging.Logger2

/**
 * Logger for the battery module.
 */
class EasyBatteryInfo(
    tag: String,
    packageName: String
) : Logger2(tag, packageName) {

    companion object {

        /**
         * JvmField makes this a static field for Java callers.
         */
        @JvmField
        val instance: EasyBatteryInfo = EasyBatteryInfo("EasyBattery", "com.lorrafen.battery")
    }
}
