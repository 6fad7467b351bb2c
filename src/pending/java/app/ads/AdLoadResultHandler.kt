/*
 * Takes a load result and stores its ad unit on the request. If that unit is enabled, it hands the
 * unit's impression and click URLs to the loader's resource loader. It then tells the loader which
 * placement got the unit and finishes the request as a success.
 */
package app.ads

class AdLoadResultHandler(
    val loader: AdUnitLoader,
    val appRequest: AppRequest
) : ((LoadResult) -> Unit) {

    override fun invoke(result: LoadResult) {
        val unit = result.adUnit
        appRequest.adUnit = unit
        val adUnit = appRequest.adUnit
        if (adUnit != null && adUnit.isEnabled) {
            val impressionUrl = adUnit.impressionUrl
            // A missing URL becomes an empty string, so load never receives null here.
            val str = impressionUrl ?: ""
            val clickUrl = adUnit.clickUrl
            val str2 = clickUrl ?: ""
            loader.resourceLoader.load(str, str2, false, null)
        }
        loader.onAdUnitLoaded(appRequest.placement, unit)
        appRequest.adUnit = unit
        loader.finish(appRequest, LoadEvent.Status.FINISH_SUCCESS)
    }
}
