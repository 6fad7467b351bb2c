package consent4

import io.reactivex.Observable

/**
 * The consent as the ad networks are given it ([ConsentManager.adsConsent]): the current one, then
 * anew on each consent change; and the network's ads state.
 */
internal class ConsentStorage(private val manager: ConsentManager) {

    fun getConsentStatusFlow(): Observable<ConsentDataSource> =
        manager.consentStatusFlow.startWith(Observable.fromCallable { manager.adsConsent() })

    fun getNetworkAdsState(): Int = manager.getNetworkAdsState()
}
