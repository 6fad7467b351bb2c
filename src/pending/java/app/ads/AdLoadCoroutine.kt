/*
 * Passes a successful request's ad unit and a successful result's ad, together with the loader, to
 * AdLoader2.loadAd.
 */
package app.ads

class AdLoadCoroutine(
    private val loader: AdLoader2,
    private val request: AdLoader2.LoadRequest,
    private val result: AdLoader2.LoadResult
) {
    suspend operator fun invoke() {
        // The casts throw ClassCastException unless both are the success variants.
        val req = request as AdLoader2.LoadRequest.LoadRequestSuccess
        val unit = req.adUnit
        val res = result as AdLoader2.LoadResult.LoadResultSuccess
        val ad = res.ad
        AdLoader2.loadAd(loader, unit, ad)
    }
}
