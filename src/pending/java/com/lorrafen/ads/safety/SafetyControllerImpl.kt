/*
 * Holds the current safety config and passes a new one to the ad tracker only when it differs by
 * equals from the held one.
 */
package com.lorrafen.ads.safety

import androidx.annotation.Keep

import lib.sdk.ads.safety.SafetyController
import lib.sdk.ads.safety.config.SafetyConfig
import lib.sdk.ads.safety.di.SafetyControllerDi

internal class SafetyControllerImpl(
    di: SafetyControllerDi
) : SafetyController {

    @Keep
    private val adTrackerController = di.adTrackerController

    private var safety: SafetyConfig = di.safetyConfig

    override fun setSafety(value: SafetyConfig) {
        if (safety == value) {
            return
        }
        // The tracker is updated before the field, so if applyConfig throws, the old config stays
        // held and the same value is applied again next time.
        adTrackerController.applyConfig(value)
        safety = value
    }

}
