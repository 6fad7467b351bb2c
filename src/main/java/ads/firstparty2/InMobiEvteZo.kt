/*
 * Adds to the shared snapshot logic an attribution signal and per-ad-type impression and revenue
 * figures counted from the moment of the snapshot. takeSnapshot stores the current value of one
 * metric per ad type as a baseline in the network's preferences. getImpressionsSinceSnapshot
 * subtracts that baseline from the same metric. getSessionImpressions chooses between that
 * difference and the metric's session value by comparing session ids. getAverageRevenue reads a
 * different metric per ad type and keeps only records stamped at or after the snapshot time.
 */
package ads.firstparty2

import android.content.Context
import app.prefs.Preference
import attribution2.AdDependencies
import attribution2.AttributionInfo
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import evtezo.SignalSource
import evtezo.SignalSourceInfo
import metrics.MetricsProvider
import valrivik.SessionTracker
import valrivik.session

internal class InMobiEvteZo(
    context: Context,
    private val settings: AdDependencies,
    metricsRepositoryApi: MetricsProvider,
    sessionTracker: SessionTracker,
) : BaseEvteZo(
    adNetwork = AdNetwork.InMobi,
    context = context,
    sessionTracker = sessionTracker
) {

    private val metricsRepository: MetricsProvider = metricsRepositoryApi
    /**
     * Matched exactly against the attribution network name, so case and spacing must agree.
     */
    private val organicSources: Set<String> = setOf(
        "organic",
        "unattributed",
        "crosspromoads",
        "untrusted devices"
    )
    private val paidSourceName: String = "paid"
    private val organicSourceName: String = "organic"
    private val bannerImpressions: Preference<Int> =
        preferences.intPreference(0, "banner_impressions")
    private val interstitialImpressions: Preference<Int> =
        preferences.intPreference(0, "inter_impressions")
    private val rewardedImpressions: Preference<Int> =
        preferences.intPreference(0, "rewarded_impressions")

    /**
     * Computes the value each time the source is invoked. Without a snapshot it is unset. For
     * ATTRIBUTED it is organic when the network name is in organicSources and paid otherwise.
     * NOT_ATTRIBUTED gives organic, and any other status gives unset. For example, ATTRIBUTED with
     * network name crosspromoads gives organic.
     */
    override val snapshotStore: SignalSource by lazy {
        SignalSource {
            val value =
                if (firstPartyEnabledAt.get() == null) {
                    "unset"
                } else {
                    when (settings.attributionInfo.status) {
                        AttributionInfo.Status.ATTRIBUTED -> {
                            if (settings.attributionInfo.networkName in organicSources) {
                                "organic"
                            } else {
                                paidSourceName
                            }
                        }
                        AttributionInfo.Status.NOT_ATTRIBUTED -> organicSourceName
                        else -> "unset"
                    }
                }
            listOf(
                SignalSourceInfo.create(
                    name = SignalSource.Companion.Source.ATTRIBUTION_SOURCE,
                    value = value
                )
            )
        }
    }

    override fun takeSnapshot() {
        super.takeSnapshot()
        // Baselines come from the same three metrics, paired by ad type, that
        // getImpressionsSinceSnapshot and getSessionImpressions read.
        bannerImpressions.set(metricsRepository.timeMetric.metricData.realValue)
        interstitialImpressions.set(metricsRepository.countMetric.metricData.realValue)
        rewardedImpressions.set(metricsRepository.durationMetric.metricData.realValue)
    }

    fun getAverageRevenue(resource: AdType, count: Int): Double {
        // Without a snapshot there is no start time, so the result is 0.0.
        val timestamp = firstPartyEnabledAt.get() ?: return 0.0
        var revenue = 0.0
        val revenueHistory = when (resource) {
            AdType.BANNER -> {
                metricsRepository.latencyMetric
            }
            AdType.INTERSTITIAL -> {
                metricsRepository.revenueMetric
            }
            AdType.REWARDED -> {
                metricsRepository.errorMetric
            }
        }.metricData.realValue

        val records = revenueHistory.filter { it.time >= timestamp }.take(count)

        // Averages only when exactly count records exist. With count 3 and prices 1500, 2000,
        // 2500, the result is (1.5 + 2.0 + 2.5) / 3 = 2.0. Only two records, or a count of 0,
        // gives 0.0, and a negative count makes take throw.
        if (records.isNotEmpty() && records.size == count) {
            records.forEach {
                revenue += it.price / 1000.0
            }
            revenue /= records.size
        }
        return revenue
    }

    fun getImpressionsSinceSnapshot(resource: AdType): Int {
        val (totalImpressions, value) = when (resource) {
            AdType.BANNER -> {
                metricsRepository.timeMetric.metricData.realValue to bannerImpressions.get()
            }
            AdType.INTERSTITIAL -> {
                metricsRepository.countMetric.metricData.realValue to interstitialImpressions.get()
            }
            AdType.REWARDED -> {
                metricsRepository.durationMetric.metricData.realValue to rewardedImpressions.get()
            }
        }
        // Clamped at zero, so a current value of 12 against a baseline of 15 gives 0. With no
        // snapshot the baseline defaults to 0 and the full current value is returned.
        return (totalImpressions - value).coerceAtLeast(0)
    }

    /*
        In the session of the snapshot only impressions made since the snapshot count,
        otherwise the session count from the metrics is used.
    */
    fun getSessionImpressions(resource: AdType): Int =
        if (sessionTracker.session.id == initialSessionId.get()) {
            // initialSessionId holds 0 until a snapshot stores a real session id.
            getImpressionsSinceSnapshot(resource)
        } else {
            val metric = when (resource) {
                AdType.BANNER -> {
                    metricsRepository.timeMetric
                }
                AdType.INTERSTITIAL -> {
                    metricsRepository.countMetric
                }
                AdType.REWARDED -> {
                    metricsRepository.durationMetric
                }
            }
            // A null session value counts as 0.
            metric.metricData.valriVik ?: 0
        }


}
