/*
 * Fetches the consent and vendor list parameters, merges them, and publishes them with the page
 * URL to mutableRequestParams, which the fragment observes to start loading.
 */
package app.consent.privacysettings

import app.coroutines.CoroutineConfig
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext

class ConsentStateLoader(val viewModel: PrivacySettingsViewModel) {

    suspend fun load(scope: CoroutineScope) {
        val requestParams = viewModel.mutableRequestParams
        // The blocking wait runs on CoroutineConfig.dispatcher, so it ties up a thread there and
        // not the caller's. The value is assigned after that work returns.
        requestParams.value = withContext(CoroutineConfig.dispatcher) {
            val url = viewModel.url
            val consentParams = rxSingle { viewModel.loadConsentParams() }
            val vendorListParams = rxSingle { viewModel.loadVendorListParams() }
            // Both requests are awaited on this thread; any failure yields empty params
            val params = Single.zip(consentParams, vendorListParams, BiFunction(viewModel::mergeParams))
                .onErrorReturnItem(LinkedHashMap())
                .blockingGet()
            // If either request fails, the page URL is still published, paired with an empty map.
            Pair(url, params)
        }
    }
}
