/*
 * Keeps per-impression analytics state (an ad id, the custom floor and the ad unit) and writes it
 * into every event it fills. updateCustomFloor reads the floor config, replaces the floor data and
 * ad unit, and counts one more attempt on the current id. updateImpressionId swaps in a fresh id,
 * so later attempts count against the new one. fillEvent copies the current id and floor into the
 * builder, and the ad unit only once one has been set.
 */
package analytics.predicted

import app.ads.model2.GeneratedAdId
import app.adunit.AdUnitKey
import app.floor.CustomFloorData
import app.floor.CustomFloorImpl
import app.logging.Logger2
import com.lorrafen.analytics.event.Event
import java.util.logging.Level

internal class ImpressionTracker(
    private val logger: Logger2,
    private val tag: String,
    private val floor: CustomFloorImpl?,
) : AnalyticsListener2 {
    var adUnit: String? = null
        private set
    var impressionId: GeneratedAdId = GeneratedAdId()
        private set
    var customFloor: CustomFloorData = CustomFloorData.DISABLED
        private set

    fun updateCustomFloor(adUnit: String?) {
        val floorData: CustomFloorData =
            if (!floor!!.config.isEnabled) {
                CustomFloorData.DISABLED
            } else {
                // A null next CPM still gives enabled floor data, just without a CPM.
                val cpm: AdUnitKey? = floor.nextFloorCpm.get()?.let { AdUnitKey(it.toDouble()) }

                CustomFloorData(cpm, true)
            }

        val level = Level.INFO
        if (logger.enabled) {
            logger.javaLogger.log(level, "$tag Update custom floor: ${this.customFloor} -> $floorData")
        }
        this.customFloor = floorData
        this.adUnit = adUnit
        impressionId.attempts++
    }

    fun updateImpressionId() {
        val impressionId: GeneratedAdId = GeneratedAdId()
        val level = Level.INFO
        if (logger.enabled) {
            logger.javaLogger.log(level, "$tag Update ImpressionId: ${this.impressionId} -> $impressionId")
        }
        this.impressionId = impressionId
    }

    override fun fillEvent(builder: Event.EventBuilder) {
        impressionId.fillEvent(builder)
        customFloor.fillEvent(builder)
        adUnit?.let {
            builder.putString(it, "adunit")
        }
    }
}
