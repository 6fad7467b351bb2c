/*
 * Records the network's cumulative revenue once when the day count reaches 7 and again at 30, and
 * exposes those values as signals together with the snapshot's total earning. Days from DayTracker
 * are filtered first by the enabled and eligible flags, then by whether they reach the next
 * unrecorded threshold. Each day that passes writes at most one of the two revenue preferences.
 * The collection is launched in the application I/O scope at construction and keeps running there.
 * SnapshotStore reads the same preference keys back each time the signal source is invoked.
 */
package ads.firstparty2

import android.content.Context
import app.coroutine3.AppScopes
import app.networkutils.sumTimeoutSeconds
import app.prefs.Preference
import app.prefs.PreferenceEditorScope
import com.lorrafen.ads.AdNetwork
import evtezo.SignalSource
import evtezo.SignalSourceInfo
import firstpartylog.EvteZoLog
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lifecycle.day.DayTracker
import metrics.MetricsProvider
import valrivik.SessionTracker

internal class VungleEvteZo(
    context: Context,
    metricsRepositoryApi: MetricsProvider,
    dayTracker: DayTracker,
    sessionTracker: SessionTracker,
) : BaseEvteZo(
    adNetwork = AdNetwork.Vungle,
    context = context,
    sessionTracker = sessionTracker
) {

    private val metricsRepository: MetricsProvider = metricsRepositoryApi

    @Suppress("UNCHECKED_CAST")
    private val revenue7Day: Preference<Double?> =
        preferences.doublePreference(VUNGLE_TOTAL_REVENUE_7_DAY) as Preference<Double?>
    @Suppress("UNCHECKED_CAST")
    private val revenue30Day: Preference<Double?> =
        preferences.doublePreference(VUNGLE_TOTAL_REVENUE_30_DAY) as Preference<Double?>
    private val totalEarning: Preference<Double> =
        preferences.doublePreference(VUNGLE_TOTAL_EARNING, 0.0)

    override val snapshotStore: SignalSource by lazy {
        SnapshotStore(preferences)
    }

    init {
        dayTracker.daysFlow
            .eligibleDayFlow()
            .thresholdFlow()
            .distinctUntilChanged()
            .onEach { day ->
                if (EvteZoLog.isEnabled) {
                    EvteZoLog.logger.log(Level.INFO, "[FIRST_PARTY_DATA] onDayChanged: + $day")
                }

                val totalRevenue = metricsRepository.sumTimeoutSeconds() * 1000
                // The 30-day branch is checked first, so one emission writes at most one value. If
                // day 35 arrives with neither value set, only the 30-day revenue is written, and
                // the 7-day one waits for a later, different day that still passes the threshold
                // filter.
                when {
                    day >= 30 && revenue30Day.isSet().not() -> {
                        if (EvteZoLog.isEnabled) {
                            EvteZoLog.logger.log(Level.INFO, "[FIRST_PARTY_DATA] set 130d_iaa_rev_x1000_total")
                        }
                        revenue30Day.set(totalRevenue.toDouble())
                    }
                    day >= 7 && revenue7Day.isSet().not() -> {
                        if (EvteZoLog.isEnabled) {
                            EvteZoLog.logger.log(Level.INFO, "[FIRST_PARTY_DATA] set 17d_iaa_rev_x1000_total")
                        }
                        revenue7Day.set(totalRevenue.toDouble())
                    }
                }
            }.launchIn(AppScopes.ioScope)
    }

    private fun Flow<Int>.eligibleDayFlow() =
        EligibleDayFlow(
            source = this,
            owner = this@VungleEvteZo
        )

    private class EligibleDayFlow(
        private val source: Flow<Int>,
        private val owner: VungleEvteZo
    ) : Flow<Int> {

        override suspend fun collect(collector: FlowCollector<Int>) {
            source.collect(EligibleDayCollector(collector, owner))
        }

        private class EligibleDayCollector(
            private val collector: FlowCollector<Int>,
            private val owner: VungleEvteZo
        ) : FlowCollector<Int> {

            /**
             * The flags are checked for each day emitted, so turning enabled or eligible on or off
             * takes effect on the next day value without restarting the collection.
             */
            override suspend fun emit(value: Int) {
                if (owner.isEnabled() && owner.isEligible()) {
                    collector.emit(value)
                }
            }
        }
    }

    private fun Flow<Int>.thresholdFlow() =
        ThresholdFlow(
            source = this,
            owner = this@VungleEvteZo
        )

    private class ThresholdFlow(
        private val source: Flow<Int>,
        private val owner: VungleEvteZo
    ) : Flow<Int> {

        override suspend fun collect(collector: FlowCollector<Int>) {
            source.collect(ThresholdCollector(collector, owner))
        }

        private class ThresholdCollector(
            private val collector: FlowCollector<Int>,
            private val owner: VungleEvteZo
        ) : FlowCollector<Int> {

            /**
             * While the 7-day value is unset, any day from 7 on passes. After it is set, only days
             * from 30 on pass while the 30-day value is unset, and once both are set nothing
             * passes. Example: day 5 is dropped and day 7 passes; once day 7 is recorded, day 8 is
             * dropped.
             */
            override suspend fun emit(value: Int) {
                if (owner.revenue7Day.isSet().not()) {
                    if (value >= 7) {
                        collector.emit(value)
                    }
                } else {
                    if (owner.revenue30Day.isSet().not() && value >= 30) {
                        collector.emit(value)
                    }
                }
            }
        }
    }

    override fun takeSnapshot() {
        super.takeSnapshot()

        // Stored as the raw sum, while the 7-day and 30-day values are stored multiplied by 1000.
        totalEarning.set(metricsRepository.sumTimeoutSeconds())
    }

    /**
     * Only 7 and 30 map to a stored value. Any other day count, or a threshold not yet recorded,
     * gives null.
     */
    fun getRevenueForDays(days: Int): Float? =
        when (days) {
            7 -> revenue7Day
            30 -> revenue30Day
            else -> null
        }?.get()?.toFloat()

    /**
     * Holds its own Preference handles over the same keys in the store passed in, so it reports
     * what the outer class has written. The key constants must therefore stay shared between both.
     */
    private class SnapshotStore(preferences: PreferenceEditorScope) : SignalSource {

        @Suppress("UNCHECKED_CAST")
        private val revenue7Day: Preference<Double?> =
            preferences.doublePreference(VUNGLE_TOTAL_REVENUE_7_DAY) as Preference<Double?>
        @Suppress("UNCHECKED_CAST")
        private val revenue30Day: Preference<Double?> =
            preferences.doublePreference(VUNGLE_TOTAL_REVENUE_30_DAY) as Preference<Double?>
        private val totalEarningSnapshot: Preference<Double> =
            preferences.doublePreference(VUNGLE_TOTAL_EARNING, 0.0)

        // networkName is not used. The 7-day and 30-day entries appear only once recorded, while
        // total earning is always added and reads 0.0 when the store holds no value for it.
        override fun invoke(networkName: String): List<SignalSourceInfo> {
            val result = mutableListOf<SignalSourceInfo>()
            revenue7Day.get()?.let {
                result.add(
                    SignalSourceInfo.create(
                        name = SignalSource.Companion.Source.VUNGLE_FIRST_PARTY_7DAY,
                        value = it.toFloat()
                    )
                )
            }
            revenue30Day.get()?.let {
                result.add(
                    SignalSourceInfo.create(
                        name = SignalSource.Companion.Source.VUNGLE_FIRST_PARTY_30DAY,
                        value = it.toFloat()
                    )
                )
            }
            result.add(
                SignalSourceInfo.create(
                    name = SignalSource.Companion.Source.VUNGLE_FIRST_PARTY_TOTAL_EARNING,
                    value = totalEarningSnapshot.get().toFloat()
                )
            )
            return result
        }
    }

    private companion object {
        const val VUNGLE_TOTAL_REVENUE_7_DAY = "total_revenue_7_day"
        const val VUNGLE_TOTAL_REVENUE_30_DAY = "total_revenue_30_day"
        const val VUNGLE_TOTAL_EARNING = "total_earning"
    }


}
