/*
 * Follows a URL through the owner's fetcher, logs success or failure to both the tracker and
 * Logger2, then opens the resulting URL with the given preference and redirect flag.
 */
package app.ads

class RedirectResolver(
    private val owner: WmService,
    private val url: String,
    private val logger: AdEventTracker,
    private val settings: ClickPreference,
    private val allowRedirect: Boolean
) {
    suspend fun resolve() {
        val fetchResult = owner.fetcher.fetch(10, url)
        
        fetchResult.onSuccess { finalUrl ->
            logger.onLoaded("Redirection successful from $url to $finalUrl")
            Logger2.debug("Redirection successful from $url to $finalUrl")
        }.onFailure { error ->
            logger.onFailed("Redirection failed for $url: $error")
            Logger2.error("Redirection failed for $url: $error")
        }

        // Prefers the fetched URL, then a URL carried by a Redirect failure, then the original
        // URL.
        val finalUrl = fetchResult.getOrNull() ?: (fetchResult.exceptionOrNull() as? RedirectFetcher.FetchError.Redirect)?.url ?: url

        val args = UrlArgs(url = finalUrl, preference = settings, allowRedirect = allowRedirect)
        owner.openUrl(args, logger)
    }
}
