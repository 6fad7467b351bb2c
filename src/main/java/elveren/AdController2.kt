/*
 * Contract whose implementations take a Config through setConfig and report showAd and
 * fetchImpressionId outcomes as sealed success-or-failure types. They expose loaded ads keyed by
 * String, load state and metrics events as flows, and preload, destroy and fetchImpressionId are
 * suspending.
 */
package elveren

import ads.analytics.AdLoadStateInfo
import android.app.Activity
import app.ads.model2.Ad2
import app.metrics2.MetricsEvent
import kotlinx.coroutines.flow.Flow

internal interface AdController2<Config> {

    suspend fun preload(force: Boolean)

    /**
     * Shows controlled resource within given [activity] and [placement]
     */
    fun showAd(activity: Activity, placement: String): ImpressionResult

    fun stop()

    fun setConfig(config: Config)

    fun clearCache()

    suspend fun destroy()


    fun getLoadedAds(): Flow<Map<String, Ad2>>

    fun getStateFlow(): Flow<AdLoadStateInfo>

    fun getEvents(): Flow<MetricsEvent>

    suspend fun fetchImpressionId(): ImpressionIdResult
}
