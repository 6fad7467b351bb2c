/*
 * Bridges the app's analytics adapter to the Facebook SDK: `initialize` starts the SDK and
 * completes the inherited `initialization` result, either from the SDK's callback or with the
 * caught error. `enable`, `disable` and `deleteData` turn advertiser-ID collection and automatic
 * event logging on or off. Events go through a lazily built `AppEventsLogger`. `updateConsent`
 * runs a coroutine that waits for `initialization` before it sets data processing options, and
 * each new call cancels the previous one.
 */
package analytics.facebook

import analytics.event.EventInfo
import analytics.event.RevenueEvent
import analytics.module.AnalyticsLogger
import analytics2.Adapter
import analytics2.AdapterId
import android.content.Context
import app.coroutines4.AppScopes
import com.lorrafen.analytics.event.Event
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import consent4.ConsentStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.util.Currency
import java.util.concurrent.CancellationException
import java.util.logging.Level

class FacebookAdapter(private val context: Context) :
    Adapter(AdapterId.FACEBOOK, true) {

    /**
     * The one pending consent coroutine, or null; it is replaced on each `updateConsent` call and
     * cleared by that same coroutine when it finishes.
     */
    private var consentJob: Job? = null

    /**
     * Built on first use, so no logger is created until the first event or purchase is sent.
     */
    private val appEventsLogger: AppEventsLogger by lazy { AppEventsLogger.newLogger(context) }

    override suspend fun deleteData(context: Context) {
        if (AnalyticsLogger.isEnabled) {
            AnalyticsLogger.logger.log(Level.FINE, "$TAG: deleteAnalyticsData")
        }
        // Nothing is deleted beyond switching collection and auto-logging off.
        disable()
    }

    override fun disable() {
        super.disable()
        FacebookSdk.setAdvertiserIDCollectionEnabled(false)
        FacebookSdk.setAutoLogAppEventsEnabled(false)
    }

    override fun enable() {
        super.enable()
        FacebookSdk.setAdvertiserIDCollectionEnabled(true)
        FacebookSdk.setAutoLogAppEventsEnabled(true)
    }

    override fun initialize() {
        @Suppress("TooGenericExceptionCaught")
        try {
            FacebookSdk.sdkInitialize(context) { onInitialized() }
        } catch (e: Throwable) {
            ErrorLogger.logError(e)
            // Completing with a failure, not leaving the result open, lets any `updateConsent`
            // coroutine waiting on `initialization` resume and log the error instead of hanging.
            initialization.complete(Result.failure(e))
        }
    }

    /** The SDK reports itself initialized: events and consent may go to it from now on. */
    private fun onInitialized() {
        initialization.complete(Result.success(Unit))
    }

    override fun sendEvent(event: Event, eventInfo: EventInfo) {
        if (AnalyticsLogger.isEnabled) {
            AnalyticsLogger.logger.log(Level.FINE, "$TAG: sendEvent $event")
        }
        appEventsLogger.logEvent(event.name, event.data)
    }

    override fun sendRevenueEvent(event: RevenueEvent, eventInfo: EventInfo) {
        if (AnalyticsLogger.isEnabled) {
            AnalyticsLogger.logger.log(Level.FINE, "$TAG: sendRevenueEvent $event")
        }
        // Only daily-revenue events reach Facebook, as purchases; every other type is dropped. An
        // unknown currency code makes `Currency.getInstance` throw.
        if (event.type == RevenueEvent.Type.DAILY_REVENUE) {
            appEventsLogger.logPurchase(BigDecimal.valueOf(event.revenue), Currency.getInstance(event.currency))
        }
    }

    override fun updateConsent(consent: ConsentStatus) {
        // With no Facebook entry in `consentsByNetwork` (read as false) and the adapter still
        // NOT_INITIALIZED, nothing has been sent yet, so the call returns early.
        if (!consent.consentsByNetwork.getOrElse(id) { false } &&
            state.get() == Adapter.State.NOT_INITIALIZED
        ) {
            return
        }

        // Only the newest consent should be applied, so an older pending job is cancelled first.
        consentJob?.cancel()
        consentJob = AppScopes.ioScope.launch {
            try {
                // Data processing options are applied only after the SDK initialization has finished.
                val result: Result<Unit> = initialization.await()
                if (result.isSuccess) {
                    applyDataProcessingOptions(consent)
                }

                result.exceptionOrNull()?.let { error ->
                    if (AnalyticsLogger.isEnabled) {
                        AnalyticsLogger.logger.log(Level.SEVERE, "$TAG setDataProcessingOptions: ${error.message}")
                    }
                }
            } catch (e: CancellationException) {
                if (AnalyticsLogger.isEnabled) {
                    AnalyticsLogger.logger.log(Level.INFO, "$TAG service disabled.")
                }
            } finally {
                // An old job's `finally` can run after a newer job has been assigned; the identity
                // check stops it from clearing the newer reference.
                if (consentJob === coroutineContext[Job]) consentJob = null
            }
        }
    }

    private fun applyDataProcessingOptions(consent: ConsentStatus) {
        if (FacebookSdk.isInitialized()) {
            // If tracking is not allowed at all, or Facebook is allowed, the options are cleared;
            // for example, tracking allowed but Facebook not allowed takes the else branch.
            if (!consent.isTrackingAllowed || consent.isAllowedFor(AdapterId.FACEBOOK)) {
                FacebookSdk.setDataProcessingOptions(emptyArray())
                if (AnalyticsLogger.isEnabled) {
                    AnalyticsLogger.logger.log(Level.FINE, "$TAG setDataProcessingOptions: empty array")
                }
            } else {
                // Sets the "LDU" option, passing 0 for both numeric arguments.
                FacebookSdk.setDataProcessingOptions(arrayOf("LDU"), 0, 0)
                if (AnalyticsLogger.isEnabled) {
                    AnalyticsLogger.logger.log(Level.FINE, "$TAG setDataProcessingOptions: 'LDU', 0, 0")
                }
            }
        }
    }

    private companion object {
        const val TAG = "FacebookAdapter"
    }
}
