package app.ads.core

import ads.analytics.AdLoadStateInfo
import app.ads.model2.Ad2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

internal interface AdStateProvider {
    /**
     * Null means no current state; AdStateHolder returns null until a provider is set.
     */
    fun getState(): Ad2?

    fun getConfigFlow(): Flow<AdLoadStateInfo>

    /**
     * The ad shown; null once it is gone (a banner destroyed).
     */
    fun getStateFlow(): SharedFlow<Ad2?>
}
