/*
 * Runs one of several deferred tasks, chosen by an integer type, on a stored untyped instance and
 * returns the result as Any?. The runner is itself a no-argument function, so callers can hold it
 * and invoke it later. Each call runs its task again, rebuilding objects such as the trigger map.
 * The type decides which class the instance is cast to, ranging from Config and
 * ConfigTriggerManager to views, SDK classes and preference factories.
 */
package app.config

import android.view.View
import app.consent.bitset.BitSetImpl
import app.consent.bitset.BitSetSerializer
import app.consent3.PreferenceFactory
import app.device.DeviceInfo2
import app.util.getVersionCode
import com.applovin.mediation.adapters.DigitalTurbineMediationAdapterS
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.renlarix.sdk.RenlaRixInterstitialAd
import config.triggers.DayTrigger
import config.triggers.IndexedListMatchTrigger
import config.triggers.KeyedNullTrigger
import config.triggers.ListMatchTrigger
import config.triggers.NullIntTrigger
import config.triggers.RevenueLifetimeTriggerImpl
import config.triggers.SessionCountConfigProperty
import config.triggers.SessionIdConfigProperty
import config.triggers.SimpleNullTrigger
import config.triggers.TriggerConfigProperty
import config.triggers.TypedNullTrigger
import metrics.triggers.ConfigTriggerManager
import metrics.triggers.TriggerId
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds only the target and the selector, both fixed for the runner's life; no work happens until
 * invoke.
 */
internal class ConfigTaskRunner(
    private val instance: Any?,
    private val type: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        // Every branch casts instance to the type it expects, so a null or mismatched instance
        // throws. Any type outside 0 to 6, negatives included, takes the PreferenceFactory branch.
        return when (type) {
            // Reads adManager.value at invoke time, so the wrapper gets whatever value the Config
            // holds at that moment.
            0 -> bm.AdManagerWrapper((instance as Config).adManager.value)
            1 -> {
                // The receiver supplies metricsStore, lifetimeStorage and the trackers used below.
                with(instance as ConfigTriggerManager) {
                    // Eleven entries are keyed by their key property into a ConcurrentHashMap. If
                    // two entries shared a key, the later one in the list would replace the
                    // earlier, leaving fewer entries in the map.
                    listOf(
                        ListMatchTrigger(
                            metricsStore.countMetric,
                            lifetimeStorage,
                            TriggerId.InterImpression,
                        ),
                        NullIntTrigger(
                            metricsStore.durationMetric,
                            lifetimeStorage,
                            TriggerId.RewardedImpression,
                        ),
                        IndexedListMatchTrigger(
                            metricsStore.ratioMetric,
                            lifetimeStorage,
                            TriggerId.InterNoFill,
                        ),
                        SimpleNullTrigger(
                            metricsStore.viewMetric,
                            lifetimeStorage,
                            TriggerId.InterRevenueSum,
                        ),
                        RevenueLifetimeTriggerImpl(
                            metricsStore.clickMetric,
                            metricsStore.timeMetric,
                            lifetimeStorage,
                            TriggerId.BannerCpm,
                        ),
                        KeyedNullTrigger(
                            metricsStore.viewMetric,
                            metricsStore.countMetric,
                            lifetimeStorage,
                            TriggerId.InterCpm,
                        ),
                        TypedNullTrigger(
                            metricsStore.latencyMetric,
                            lifetimeStorage,
                            TriggerId.InterRevenueLast,
                        ),
                        SessionCountConfigProperty(appStateSource),
                        SessionIdConfigProperty(sessionTracker),
                        DayTrigger(dayTracker),
                        TriggerConfigProperty(
                            triggerConfig,
                            lifetimeStorage,
                        ),
                    ).associateByTo(ConcurrentHashMap()) { it.key }
                }
            }
            2 -> DigitalTurbineMediationAdapterS.l(instance as DigitalTurbineMediationAdapterS)
            3 -> RenlaRixInterstitialAd.d(instance as RenlaRixInterstitialAd)
            4 -> {
                val e = ConsentActivity.defaultCode
                (instance as ConsentActivity).showContent()
                // Yields Unit explicitly, so this branch returns Unit whatever showContent
                // returns.
                Unit
            }
            5 -> (instance as DeviceInfo2).context.getVersionCode()
            // 0 is View.VISIBLE. setVisibility returns nothing, so this branch yields Unit.
            6 -> (instance as View).setVisibility(0)
            else -> (instance as PreferenceFactory).objectPref(
                "disclosedVendors",
                BitSetImpl(),
                BitSetSerializer(),
            )
        }
    }
}
