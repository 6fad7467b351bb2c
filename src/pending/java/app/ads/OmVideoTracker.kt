/*
 * Drives one Open Measurement (OMID) ad session at a time and forwards playback signals to it.
 * startAndLoadSession must run first: it resets the OmSdkManager, releases any previous OmTracker
 * and builds a session with AdEvents and, for non-HTML media, MediaEvents. It then starts that
 * session and signals loaded. Every notify method reads the shared tracker field and only logs
 * while it is null. In those methods, exceptions from the signal calls are caught and logged, so
 * they are not thrown to the caller.
 */
package app.ads

import com.iab.omid.library.chartboost.Omid
import com.iab.omid.library.chartboost.adsession.AdEvents
import com.iab.omid.library.chartboost.adsession.AdSession
import com.iab.omid.library.chartboost.adsession.AdSessionContext
import com.iab.omid.library.chartboost.adsession.Partner
import com.iab.omid.library.chartboost.adsession.media.MediaEvents
import com.iab.omid.library.chartboost.adsession.media.PlayerState
import com.iab.omid.library.chartboost.adsession.media.Position
import com.iab.omid.library.chartboost.adsession.media.VastProperties

class OmVideoTracker internal constructor(
    private val openMeasurementManager: OmSdkManager,
    private val openMeasurementSessionBuilder: OmSessionBuilder
) {
    private var mediaConfig: MediaConfig? = null
    /**
     * Wraps the current session and its per-playback flags; it is replaced on each
     * startAndLoadSession and stays null until a call yields session parts.
     */
    private var tracker: OmTracker? = null

    /**
     * Clears the three quartile flags before signalling start, so a replay on the same session can
     * send each quartile again; duration and volume are passed to start unchanged.
     */
    fun notifyVideoStarted(mediaDuration: Float, mediaVolume: Float) {
        tracker?.apply {
            firstQuartileSent = false
            midpointSent = false
            thirdQuartileSent = false
            try {
                mediaEvents("signalMediaStart duration: $mediaDuration and volume $mediaVolume")
                    ?.start(mediaDuration, mediaVolume)
            } catch (e: Exception) {
                logError("Error", e)
            }
        } ?: run { log("onImpressionNotifyVideoStarted missing om tracker", null) }
    }

    fun notifyVideoPaused() {
        tracker?.apply {
            try {
                mediaEvents("signalMediaPause")?.pause()
            } catch (e: Exception) {
                logError("Error", e)
            }
        } ?: run { log("onImpressionNotifyVideoPaused missing om tracker", null) }
    }

    fun notifyVideoResumed() {
        tracker?.apply {
            try {
                mediaEvents("signalMediaResume")?.resume()
            } catch (e: Exception) {
                logError("Error", e)
            }
        } ?: run { log("onImpressionNotifyVideoResumed missing om tracker", null) }
    }

    /**
     * completed is set only when the complete call does not throw.
     */
    fun notifyVideoComplete() {
        tracker?.apply {
            try {
                mediaEvents("signalMediaComplete")?.complete()
                completed = true
            } catch (e: Exception) {
                logError("Error", e)
            }
        } ?: run { log("onImpressionNotifyVideoComplete missing om tracker", null) }
    }

    fun notifyVolumeChanged(mediaVolume: Float) {
        tracker?.apply {
            try {
                mediaEvents("signalMediaVolumeChange volume: $mediaVolume")?.volumeChange(mediaVolume)
            } catch (e: Exception) {
                logError("Error", e)
            }
        } ?: run { log("onImpressionNotifyVolumeChanged missing om tracker", null) }
    }

    fun notifyStateChanged(state: PlayerState) {
        tracker?.apply {
            try {
                mediaEvents("signalMediaStateChange state: ${state.name}")?.playerStateChange(state)
            } catch (e: Exception) {
                logError("Error", e)
            }
        } ?: run { log("onImpressionNotifyStateChanged missing om tracker", null) }
    }

    /**
     * true signals buffer start and false signals buffer finish; each branch has its own try, so a
     * failure is only logged.
     */
    fun notifyVideoBuffer(shouldBuffer: Boolean) {
        tracker?.apply {
            if (shouldBuffer) {
                try {
                    mediaEvents("signalMediaBufferStart")?.bufferStart()
                } catch (e: Exception) {
                    logError("Error", e)
                }
            } else {
                try {
                    mediaEvents("signalMediaBufferFinish")?.bufferFinish()
                } catch (e: Exception) {
                    logError("Error", e)
                }
            }
        } ?: run { log("onImpressionNotifyVideoBuffer missing om tracker", null) }
    }

    /**
     * Each quartile is sent at most once per start: its flag is checked, the event is signalled,
     * then the flag is set, so repeated progress callbacks are ignored. If the signal throws, the
     * flag stays false and a later call retries. Quartile values other than the three handled fall
     * to else and do nothing.
     */
    fun notifyVideoProgress(quartile: Quartile) {
        tracker ?: run {
            log("onImpressionNotifyVideoProgress missing om tracker", null)
            return
        }
        tracker?.apply {
            when (quartile) {
                Quartile.FIRST -> try {
                    if (!firstQuartileSent) {
                        log("Signal media first quartile", null)
                        mediaEvents("signalMediaFirstQuartile")?.firstQuartile()
                        firstQuartileSent = true
                    }
                } catch (e: Exception) {
                    logError("Error", e)
                }
                Quartile.MIDPOINT -> try {
                    if (!midpointSent) {
                        log("Signal media midpoint", null)
                        mediaEvents("signalMediaMidpoint")?.midpoint()
                        midpointSent = true
                    }
                } catch (e: Exception) {
                    logError("Error", e)
                }
                Quartile.THIRD_QUARTILE -> try {
                    if (!thirdQuartileSent) {
                        log("Signal media third quartile", null)
                        mediaEvents("signalMediaThirdQuartile")?.thirdQuartile()
                        thirdQuartileSent = true
                    }
                } catch (e: Exception) {
                    logError("Error", e)
                }
                else -> Unit
            }
        }
    }

    /**
     * The manager is reset and the old tracker released before the new session is built, so the
     * previous tracker is dropped first. The new tracker takes isOmEnabled from the manager. The
     * session is started before the loaded event is signalled on it. A null
     * minimumPlayedDurationMillis or mediaConfigs is passed through as it is.
     */
    fun startAndLoadSession(
        mediaType: MediaType,
        adContainerWebView: AdWebView?,
        minimumPlayedDurationMillis: Int?,
        mediaConfigs: List<MediaConfig>?
    ) {
        openMeasurementManager.run {
            reset()
            tracker?.release()
            tracker = null
            val sessionParts = startSdkOmSession(mediaType, adContainerWebView, mediaConfigs)
            // A null result from startSdkOmSession leaves tracker null, and the block below then
            // only logs.
            tracker = sessionParts?.let { OmTracker(it, isOmEnabled) }
        }
        tracker?.apply {
            val sessionParts = session
            start(sessionParts)
            load(sessionParts, minimumPlayedDurationMillis)
        } ?: run { log("startAndLoadSession missing tracker", null) }
    }

    /**
     * Returns early with an error log when the tracker is disabled. A null session inside the
     * parts only logs, and exceptions from start are logged rather than thrown.
     */
    private fun OmTracker.start(sessionParts: OmSessionBuilder.OmSessionParts) {
        sessionParts.takeIf { enabled }
            ?: run {
                logError("OMSDK start session OM is disabled by the cb config!", null)
                return
            }
        try {
            sessionParts.session?.run {
                start()
                "Omid session started successfully! Version: ${Omid.getVersion()}".let {
                    log(
                        it,
                        null
                    )
                }
            } ?: run { log("Omid start session is null!", null) }
        } catch (e: Exception) {
            logError("Error", e)
        }
    }

    /**
     * Like start, this does nothing but log an error when the tracker is disabled; a null adEvents
     * only logs.
     */
    private fun OmTracker.load(session: OmSessionBuilder.OmSessionParts, minimumPlayedDurationMillis: Int?) {
        session.takeIf { enabled }
            ?: run {
                logError("OMSDK signal load OM is disabled by the cb config!", null)
                return
            }
        try {
            session.adEvents?.run {
                // A positive minimum played duration marks the media skippable, with that value in
                // seconds as the skip offset; for example, 5000 becomes 5.0. A null, zero or negative
                // value sends a plain loaded event.
                minimumPlayedDurationMillis?.takeIf { it > 0 }?.run {
                    loaded(
                        VastProperties.createVastPropertiesForSkippableMedia(
                            toFloat() / 1000f,
                            true,
                            Position.STANDALONE
                        )
                    )
                } ?: run { loaded() }
                log("Signal om ad event loaded!", null)
            } ?: run { log("Omid load event is null!", null) }
        } catch (e: Exception) {
            logError("Error", e)
        }
    }

    /**
     * Returns the session parts, or null on any exception. Verification is off and the resource
     * list is empty when the manager's config or its verification block is null. HTML media get an
     * HTML context over the web view, and other media get a native context with verification
     * script resources built from mediaConfigs. A context that fails with IllegalArgumentException
     * becomes null and is still handed to createAdSession. Anything thrown from there on is caught
     * by the outer try.
     */
    private fun OmSdkManager.startSdkOmSession(
        mediaType: MediaType,
        adContainerWebView: AdWebView?,
        mediaConfigs: List<MediaConfig>?
    ): OmSessionBuilder.OmSessionParts? {
        val partner: Partner = OmSdkManager.Companion.partner
        val customReferenceData = customReferenceData
        val showOmVerification =
            configRef.get()?.verification?.enabled ?: false
        val resources = configRef.get()?.verification?.resources ?: listOf()
        return try {
            val configuration = openMeasurementSessionBuilder.createAdSessionConfiguration(mediaType)
            val context = if (mediaType == MediaType.HTML) {
                try {
                    AdSessionContext.createHtmlAdSessionContext(partner, adContainerWebView, null, null)
                } catch (e: IllegalArgumentException) {
                    log("buildHtmlContext error", e)
                    null
                }
            } else {
                try {
                    AdSessionContext.createNativeAdSessionContext(
                        partner,
                        customReferenceData,
                        openMeasurementSessionBuilder.createVerificationScriptResources(
                            mediaConfigs,
                            resources,
                            showOmVerification
                        ),
                        null,
                        null
                    )
                } catch (e: IllegalArgumentException) {
                    log("buildNativeContext error", e)
                    null
                }
            }
            val adSession = AdSession.createAdSession(configuration, context)
            // The same web view is registered as the ad view for both HTML and native sessions, so
            // a null view reaches registerAdView as it is.
            adSession.registerAdView(adContainerWebView)
            val events = AdEvents.createAdEvents(adSession)
            // HTML sessions carry no media events
            val videoEvents = if (mediaType == MediaType.HTML) null else MediaEvents.createMediaEvents(adSession)
            OmSessionBuilder.OmSessionParts().apply {
                this.session = adSession
                this.adEvents = events
                this.mediaEvents = videoEvents
            }
        } catch (e: Exception) {
            logError("OMSDK create session exception", e)
            null
        }
    }
}
