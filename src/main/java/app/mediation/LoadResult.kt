/*
 * States an auction load can be in: not started, still loading the bidding or main stage (each
 * carrying an explanatory exception), idle, or finished with a loaded ad.
 */
package app.mediation

import app.ads.core.AdInstance
import app.mediation.MediatorException.BiddingLoadingException
import app.mediation.MediatorException.MainLoadingException
import adstate.AdContainer

sealed interface LoadResult {

    object NotStarted : LoadResult

    /**
     * By default, each loading state carries a MediatorException naming the stage still in
     * progress.
     */
    data class BiddingLoading(val exception: Exception = BiddingLoadingException("BIDDING is still loading")) : LoadResult
    data class MainLoading(val exception: Exception = MainLoadingException("MAIN is still loading")) : LoadResult

    object Idle : LoadResult

    data class Success<AdT : AdInstance>(val result: AdContainer.LoadedAdContainer<AdT>) : LoadResult

}
