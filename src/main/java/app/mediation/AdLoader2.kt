/*
 * Two-step ad loader contract: suspend to prepare an ad for an id with mediator parameters, then
 * load it as a container.
 */
package app.mediation

import app.ads.core.AdInstance
import app.ads.model2.AdId
import adstate.AdContainer

interface AdLoader2<out AdT : AdInstance, in MediatorParams> {

    suspend fun prepareAd(params: MediatorParams, instance: AdId) : Any?

    fun loadAd(muteProgrammatic: Boolean): AdContainer<AdT>

}
