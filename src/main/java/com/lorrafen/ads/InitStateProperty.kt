/*
 * Backs an Int state property of AdsManager with an AtomicInteger, and on each assignment logs the
 * change at FINE as an old-to-new pair of step names when the log channel is enabled.
 */
package com.lorrafen.ads

import adslog.AdsLogger
import ads.logging.AdsLog
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class InitStateProperty : ReadWriteProperty<AdsManager, Int> {
    private val state = AtomicInteger(0)

    override fun getValue(thisRef: AdsManager, property: KProperty<*>) = state.get()

    override fun setValue(thisRef: AdsManager, property: KProperty<*>, value: Int) {
        val oldState = state.get()
        state.set(value)
        val channel = AdsLog
        val level = Level.FINE
        if (channel.isEnabled) {
            // Names are built only for an enabled channel; setting 2 after 0 logs
            // NOT_INITIALIZED->INITIALIZED, and a value outside 0..3 prints as Not Implemented!.
            val nameNew = value.getStepName()
            val nameOld = oldState.getStepName()

            channel.logger.log(level, "AdsManager ${property.name} changed: $nameOld->$nameNew")
        }
    }

    private fun Int.getStepName(): String = when (this) {
        0 -> "NOT_INITIALIZED"
        1 -> "INIT_DISABLED"
        2 -> "INITIALIZED"
        3 -> "INIT_FAILED"
        else -> "Not Implemented!"
    }
}
