package ads.banner

import adstate.AdStatus
import android.app.Activity
import androidx.annotation.MainThread
import app.ads.model2.AdId
import app.banner4.BannerContainer
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

internal interface BannerMediator: AdStatus {

    fun show(activity: Activity, bannerContainer: BannerContainer)

    fun isShowing(): Boolean

    /**
     * Runs on the main thread; callers must handle a null BidResult.
     */
    @MainThread
    suspend fun load(adId: AdId, params: BannerMediatorParams): BidResult?

    fun unregister()

    /** The mediator's initialization under the name the MAX mediator and the proxy give it. */
    override fun events(): Deferred<Unit> = initialization()

    override fun initialization(): Deferred<Unit> = events()

    /** The mediator's state updates; none unless a mediator gives them. */
    override fun state(): Flow<Unit> = updates()

    fun updates(): Flow<Unit> = emptyFlow()
}
