package app.interstitial4

import adstate.AdStatus
import android.app.Activity
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

internal interface InterstitialMediator : AdStatus {

    /**
     * The result is nullable, so callers must handle a show with no result.
     */
    suspend fun show(activity: Activity, latestState: InterstitialMediatorParams): InterstitialMediatorResult?

    /** The initialization the mediators give under its other name. */
    override fun events(): Deferred<Unit> = initialization()

    /** The mediator's state changes; none unless a mediator gives them. */
    override fun state(): Flow<Unit> = emptyFlow()
}
