/*
 * Records, per ad cycle, when each ad provider started and finished loading and with what result,
 * so the cycle can be handed out as one record. startAdCycle opens a cycle builder, and
 * beginAttempt or startAttempt puts a per-provider builder into the attempts map. finishAttempt
 * fills that builder, copies it into the cycle's list as an AdProviderData snapshot and removes
 * it, and buildAdCycle returns the record and resets both the cycle and the map. Attempts finished
 * while no cycle is open are dropped without a warning.
 */
package app.ads.attempts

import admodule.AdModuleDependencies
import ads.cache.AdReuseResult
import ads.data.AdProviderData
import ads.data.ControllerAttemptData
import analytics.predicted.ImpressionTracker
import app.ads.model2.Ad2
import app.ads.model2.MediaType2
import app.floor.CustomFloorData
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import java.util.logging.Level
import logging.Logger2

/**
 * Tracks ad providers' attempts within an ad cycle for analytics
 */
internal class ControllerAttemptTracker constructor(

    private val adSettings: AdType,
    private val clock: AdModuleDependencies,
    private val log: Logger2
) {

    /**
     * Currently processed batch
     */
    private var currentCycle: ControllerAttemptData.ControllerAttemptDataBuilder? = null
    /**
     * Open attempts keyed by provider, in insertion order; there is at most one per provider,
     * because starting again replaces the earlier builder.
     */
    private val attempts = LinkedHashMap<AdProvider, AdProviderData.Builder>()

    /**
     * A non-null ad marks success and the issue is ignored; with no ad only the issue is recorded
     * and isSuccess is left as the builder has it.
     */
    internal fun finishAttempt(
        providerName: AdProvider,
        ad: Ad2? = null,
        issue: String? = null,
        customFloor: CustomFloorData? = null,
        reuseResult: AdReuseResult? = null,
        mType: MediaType2? = null, medId: String? = null,
    ) {
        val currentAttempt = attempts[providerName]
        // A provider with no open attempt, either never started or already finished and removed,
        // is ignored apart from an optional warning.
        if (currentAttempt == null) {
            if (log.isEnabled) {
                log.logger.log(
                    Level.WARNING,
                    "[ControllerAttemptTracker] ad provider ${providerName.name} was finished before starting"
                )
            }
            return
        }

        // The end time defaults to now. A reuse result with customDelta overrides it with start
        // plus delta, so start 1000 and delta 250 give end 1250 whatever the real elapsed time.
        currentAttempt.endTimestamp = System.currentTimeMillis()
        reuseResult?.let {
            it.customDelta?.let { customDelta ->
                currentAttempt.endTimestamp = currentAttempt.startTimestamp + customDelta
            }

            currentAttempt.reused = it.count
        }

        // Only non-null values overwrite the builder, so a floor given at beginAttempt stays
        // unless a new one is passed here.
        customFloor?.let {
            currentAttempt.customFloor = it
        }

        mType?.let { currentAttempt.mType = it }
        medId?.let { currentAttempt.medId = it }

        if (ad != null) {
            // The cycle-level network comes from the latest successful ad that reports one, so a
            // later success overwrites an earlier one.
            ad.network?.let { adType ->
                currentCycle?.let { cycle ->
                    cycle.adNetwork = adType
                }
            }
            currentAttempt.isSuccess = true
            // Unknown is stored when the ad reports no network, while the cycle-level network
            // above is left unchanged in that case.
            currentAttempt.adNetwork = ad.network ?: AdNetwork.Unknown
            currentAttempt.cpm = ad.revenue
            currentAttempt.networkPlacement =
                ad.networkPlacement
            currentAttempt.adSource =
                ad.adSource

            ad.adUnit?.let { adUnit ->
                currentAttempt.adUnit = adUnit
            }

        } else {
            currentAttempt.issue = issue
        }

        // The snapshot is taken now, so later changes to the builder don't reach it. Without an
        // open cycle the attempt is discarded, but it is still removed below.
        currentCycle?.apply {
            adProvidersData.add(
                AdProviderData(
                    adProvider = currentAttempt.adProvider,
                    adNetwork = currentAttempt.adNetwork,
                    cpm = currentAttempt.cpm,
                    startTimestamp = currentAttempt.startTimestamp,
                    endTimestamp = currentAttempt.endTimestamp,
                    isSuccess = currentAttempt.isSuccess,
                    issue = currentAttempt.issue,
                    reused = currentAttempt.reused,
                    customFloor = currentAttempt.customFloor,
                    networkPlacement = currentAttempt.networkPlacement,
                    mediaType = currentAttempt.mType,
                    mediationId = currentAttempt.medId,
                    adSource = currentAttempt.adSource,
                    adUnit = currentAttempt.adUnit
                )
            )
        }

        // After removal, a second finish for the same provider only logs the not-started warning.
        attempts.remove(providerName)
    }


    /** [finishAttempt] in the form the MAX banner load calls it: [error] is the issue, [adMode] the media type, [adKey] the mediation id. */
    internal fun finishAttempt(
        providerName: AdProvider,
        ad: Ad2? = null,
        error: String?,
        floor: CustomFloorData? = null,
        adMode: MediaType2? = null,
        adKey: String? = null,
    ) = finishAttempt(providerName, ad, error, floor, null, adMode, adKey)

    /** [finishAttempt] as the MAX banner's bidding loaders end a load without an ad. */
    internal fun finishAttempt(adMode: AdProvider, errorMessage: String?) = finishAttempt(adMode, null, errorMessage)

    /** [finishAttempt] as the MAX banner's bidding callback ends a load with an ad. */
    internal fun finishAttempt(
        providerName: AdProvider,
        ad: Ad2?,
        issue: String?,
        customFloor: CustomFloorData?,
        impressionId: app.ads.model2.AdId,
        extras: android.os.Bundle,
    ) = finishAttempt(providerName, ad, issue, customFloor)

    /**
     * Starts with no custom floor, timed at now unless a time is passed.
     */
    internal fun startAttempt(
        providerName: AdProvider,
        timeMillis: Long = System.currentTimeMillis()
    ) {
        beginAttempt(
            providerName = providerName,
            customFloor = null,
            timeMillis = timeMillis
        )
    }

    internal fun beginAttempt(
        providerName: AdProvider,
        customFloor: CustomFloorData?,
        timeMillis: Long
    ) {
        // A duplicate start only warns; the assignment below still replaces the open builder,
        // losing its start time and floor.
        if (attempts.containsKey(providerName)) {
            if (log.isEnabled) {
                log.logger.log(Level.WARNING, "[ControllerAttemptTracker] ad provider already started")
            }
        }

        attempts[providerName] = AdProviderData.Builder(providerName).apply {
            startTimestamp = timeMillis
            this.customFloor = customFloor
        }
    }

    /**
     * Returns null when no cycle was started. Either way the cycle and all open attempts are
     * cleared, so providers still unfinished are never reported.
     */
    internal fun buildAdCycle(): ControllerAttemptData? {
        return currentCycle?.run {
            ControllerAttemptData(
                adType = adType,
                mediatorAdUnit = propertiesHolder.adUnit,
                impressionId = propertiesHolder.impressionId,
                adProvidersData = adProvidersData
            )
        }.also {
            currentCycle = null
            attempts.clear()
        }
    }

    /**
     * Replaces any open cycle without clearing attempts, so providers started earlier can still
     * finish into the new cycle.
     */
    internal fun startAdCycle(propertiesHolder: ImpressionTracker) {
        currentCycle = ControllerAttemptData.ControllerAttemptDataBuilder(adSettings, propertiesHolder)
    }

}
