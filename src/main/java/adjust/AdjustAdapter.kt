/*
 * Connects the app's analytics adapter framework to the Adjust SDK. initialize reads the app token
 * from manifest metadata, configures and starts the SDK, forwards push tokens, then enables
 * tracking, and completes the inherited initialization with the outcome. Attribution from the
 * SDK's change listener and from the one-time read both pass through handleAttribution and are
 * published on a replaying shared flow, along with the SdkInitializing and ConsentReset markers.
 * updateConsent turns a ConsentStatus into Google DMA third-party-sharing options, caching the
 * last values sent so that repeats are skipped. Events and real-time ad revenue are mapped to
 * AdjustEvent and AdjustAdRevenue.
 */
package adjust

import android.content.Context
import adjust.state.AdjustStateProvider
import analytics.event.EventInfo
import analytics.event.RevenueEvent
import analytics.module.AnalyticsLogger
import analytics2.Adapter
import analytics2.AdapterId
import app.coroutines4.AppScopes
import app.util.getMetaDataString
import app.util.isDebuggable
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustThirdPartySharing
import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.analytics.event.Event
import com.lorrafen.fcm.Fcm
import consent2.ApplicabilityState
import consent4.ConsentStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.logging.Level

internal class AdjustAdapter(
    private val context: Context,
    private val pushTokenProvider: Fcm,
    private val adjustStateTracker: AdjustStateProvider,
) : Adapter(AdapterId.ADJUST, true) {

    /**
     * Last consent values sent to the SDK. It stays null until the first send, so the first
     * updateConsent that gets past the early return always sends.
     */
    private var consentState: AdjustConsent? = null
    /**
     * A replay of 8 lets a late collector still see the most recent markers and attributions,
     * including SdkInitializing, which is emitted before initSdk.
     */
    private val attributionFlow = MutableSharedFlow<AttributionEvent>(replay = 8)
    val attribution = attributionFlow.asSharedFlow()

    /**
     * Gates sendRevenueEvent, and starts with revenue forwarding on.
     */
    private var config = AdjustAdapterConfig(sendAdjustRevenue = true)

    override fun initialize() {
        // Any throw during setup, including ConfigException from initAdjust, goes to onFailure, so
        // initialization is completed on both paths.
        runCatching {
            initAdjust(context)
            // Every token the storage emits is passed to the SDK. The collection runs in the IO
            // scope and outlives this call.
            pushTokenProvider.tokenStorage.token.asFlow()
                .onEach { Adjust.setPushToken(it, context) }
                .launchIn(AppScopes.ioScope)
            // This runs only if token lookup and SDK setup above did not throw.
            enable()
        }.onSuccess {
            initialization.complete(Result.success(it))
            // The tracker is marked active only on success. updateConsent may later set it false.
            adjustStateTracker.setActive(true)
            log(Level.FINE) { "Initialize $name" }
        }.onFailure {
            initialization.completeExceptionally(it)
            log(Level.SEVERE) { "Initialize $name exception: $it" }
        }
    }

    override fun enable() {
        super.enable()
        Adjust.enable()
        log(Level.FINE) { "$name enable" }
    }

    override fun disable() {
        super.disable()
        Adjust.disable()
        log(Level.FINE) { "$name disable" }
    }

    /**
     * The context parameter shadows the constructor's context.
     */
    override suspend fun deleteData(context: Context) {
        log(Level.FINE) { "$name: deleteAnalyticsData" }
        Adjust.gdprForgetMe(context)
    }

    override fun updateConsent(consent: ConsentStatus) {
        // A missing entry counts as no consent, because of != true. Before initialization such a
        // status sends nothing to the SDK. Where consent is required, the tracker is deactivated
        // and collectors receive ConsentReset.
        if (consent.consentsByNetwork[id] != true &&
            state.get() == Adapter.State.NOT_INITIALIZED
        ) {
            if (consent.isConsentRequired) {
                adjustStateTracker.setActive(false)
                attributionFlow.tryEmit(ConsentReset)
            }
            return
        }

        // For example, an EU user who allowed Adjust gives eeaValue "1" and consentValue "1". A
        // non-EU user who denied it gives "0" and "0".
        val newConsent = AdjustConsent(
            eeaValue = if (consent.region == ApplicabilityState.EU) "1" else "0",
            consentValue = if (consent.isAllowedFor(AdapterId.ADJUST)) "1" else "0"
        )

        // Data-class equality makes an identical repeat a no-op, which skips the tracker update
        // and the SDK call as well.
        if (newConsent == consentState) {
            return
        }

        // The tracker is active outside the EU whatever the consent, and inside the EU only when
        // this adapter is allowed.
        adjustStateTracker.setActive(
            consent.region != ApplicabilityState.EU ||
                    consent.isAllowedFor(id)
        )

        // Sharing is only switched off explicitly; otherwise the SDK keeps its current setting.
        val isAnalyticsEnabled: Boolean? = if (consent.isTrackingAllowed && !consent.isAllowedFor(id)) {
            // For example, if tracking is allowed but this adapter is denied, the result is false.
            // If tracking is not allowed at all, it stays null.
            false
        } else {
            null
        }

        log(Level.CONFIG) { "$name updating consent. enableSharing=${isAnalyticsEnabled}, consent=$newConsent" }
        // The same consent value fills both ad_personalization and ad_user_data.
        val adjustData = AdjustThirdPartySharing(isAnalyticsEnabled)
        adjustData.addGranularOption("google_dma", "eea", newConsent.eeaValue)
        adjustData.addGranularOption("google_dma", "ad_personalization", newConsent.consentValue)
        adjustData.addGranularOption("google_dma", "ad_user_data", newConsent.consentValue)
        Adjust.trackThirdPartySharing(adjustData)
        // The consent is cached only after the SDK call, so the next identical status returns
        // early.
        consentState = newConsent
    }

    override fun sendEvent(event: Event, eventInfo: EventInfo) {
        log(Level.FINE) { "$name: sendEvent $event" }
        val token: String
        // Without a configured token, the event name itself is used as the Adjust token.
        if (eventInfo.hasAdjustToken()) {
            token = eventInfo.adjustToken!!
        } else {
            log(Level.WARNING) { "$name Event ${event.name} has no adjust token, trying to send with event name: $event" }
            token = event.name
        }
        val adjustEvent = AdjustEvent(token)

        // Each data entry becomes a callback parameter with its value turned into a string. A null
        // value is passed as null.
        if (event.hasData()) {
            event.data.keySet().forEach { key ->
                adjustEvent.addCallbackParameter(key, event.data[key]?.toString())
            }
        }

        Adjust.trackEvent(adjustEvent)
    }


    /**
     * An event without a token is kept only if its name alone forms a valid AdjustEvent, which
     * matches the fallback in sendEvent.
     */
    override fun shouldTrackEvent(event: CustomEvent): Boolean {
        if (!event.eventInfo.hasAdjustToken()) {
            if (!AdjustEvent(event.event.name).isValid) {
                log(Level.SEVERE) { "$name Invalid event has no info: $event" }
                return false
            }
        }
        return true
    }

    override fun sendRevenueEvent(event: RevenueEvent, eventInfo: EventInfo) {
        log(Level.FINE) { "$name: sendRevenueEvent $event" }
        // Only real-time revenue is forwarded, and only while config allows it. Other types are
        // just logged.
        if (config.sendAdjustRevenue && event.type == RevenueEvent.Type.REAL_TIME_REVENUE) {
            Adjust.trackAdRevenue(
                AdjustAdRevenue(event.adjustMediation).apply {
                    setRevenue(event.revenue, event.currency)
                    setAdRevenueNetwork(event.network)
                    setAdRevenueUnit(event.adUnitId)
                    setAdRevenuePlacement(event.placement)
                }
            )
        }
    }

    private fun initAdjust(context: Context) {
        val appToken =
            context.getMetaDataString(ADJUST_TOKEN_TAG)
        // A null or empty token throws, which fails initialization in initialize.
        if (appToken.isNullOrEmpty()) {
            throw ConfigException("Adjust App token not found. Please add this line to AndroidManifest: <meta-data android:name=\"$ADJUST_TOKEN_TAG\" android:value=\"adjust_token_here\" />")
        }
        // Debuggable builds report to the sandbox environment, and all others report to
        // production.
        val environment = if (context.isDebuggable()) {
            AdjustConfig.ENVIRONMENT_SANDBOX
        } else {
            AdjustConfig.ENVIRONMENT_PRODUCTION
        }

        val adjustConfig = AdjustConfig(context, appToken, environment)
        adjustConfig.enableCostDataInAttribution()
        // Later attribution changes reach handleAttribution through this listener.
        adjustConfig.setOnAttributionChangedListener { handleAttribution(it) }
        adjustConfig.enableSendingInBackground()

        // The Facebook app ID is optional and is skipped when missing or empty.
        val facebookAppId = context.getMetaDataString(FACEBOOK_APP_ID_TAG)
        if (!facebookAppId.isNullOrEmpty()) {
            adjustConfig.setFbAppId(facebookAppId)
        }

        // This is emitted before initSdk, so collectors see the marker ahead of any attribution
        // from the SDK.
        attributionFlow.tryEmit(SdkInitializing)
        Adjust.initSdk(adjustConfig)
        // This also asks for the current attribution once, and AttributionListener routes it to
        // handleAttribution.
        Adjust.getAttribution(AttributionListener(this))
    }

    fun handleAttribution(adjustAttribution: AdjustAttribution) {
        // Attribution without a network is logged and dropped. An empty campaign is emitted as
        // null.
        if (adjustAttribution.network != null) {
            log(Level.FINE) { "$name Attribution updated: ${adjustAttribution.toMap()}" }

            attributionFlow.tryEmit(
                AdjustAttributionData(
                    adjustAttribution.network,
                    adjustAttribution.campaign?.takeIf { it.isNotEmpty() },
                    adjustAttribution.costAmount
                )
            )
        } else {
            log(Level.FINE) { "$name Attribution is invalid. Skip: ${adjustAttribution.toMap()}" }
        }
    }

    /** Builds and writes the message only when analytics logging is enabled. */
    private inline fun log(level: Level, message: () -> String) {
        if (AnalyticsLogger.isEnabled) {
            AnalyticsLogger.logger.log(level, message())
        }
    }

    /**
     * Thrown by initAdjust when the token is missing, and caught by runCatching in initialize.
     */
    private class ConfigException(message: String) : Throwable(message)

    private companion object {
        /**
         * Manifest metadata key that holds the Adjust app token.
         */
        const val ADJUST_TOKEN_TAG: String = "com.lorrafen.AdjustAppToken"
        const val FACEBOOK_APP_ID_TAG: String = "com.facebook.sdk.ApplicationId"
    }
}
