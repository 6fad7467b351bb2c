/*
 * Turns the asset download outcome into one LoadResult for the request in loaderParams. Success
 * carries scope as the ad unit with no error. Failure first logs an asset download error, then
 * reports an INVALID_RESPONSE error.
 */
package app.ads

import app.errors.AdError

class LoaderCallback(
    val owner: AssetLoader,
    callback: (LoadResult) -> Unit,
    params: LoaderParams,
    val scope: AdResponse2
) : AssetDownloadListener {

    val onResult = callback
    val loaderParams = params

    override fun onAssetsDownloaded(success: Boolean) {
        val request = loaderParams.request

        if (success) {
            onResult(
                LoadResult(
                    appRequest = request,
                    adUnit = scope,
                    error = null
                )
            )
        } else {
            val errorName = AdErrorName.LoadFailure.ASSET_DOWNLOAD_ERROR
            // A missing bid response is logged as an empty auction id.
            val bid = request.bidResponse.orEmpty()

            owner.logFailure(
                error = errorName,
                location = request.location,
                auctionId = bid,
                adUnitId = "ASSETS_DOWNLOAD_FAILURE"
            )

            onResult(
                LoadResult(
                    appRequest = request,
                    error = AdError(
                        code = AdError.Code.INVALID_RESPONSE,
                        message = "Error parsing response"
                    )
                )
            )
        }
    }
}
