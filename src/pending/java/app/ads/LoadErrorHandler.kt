/*
 * Handles a failed ad load: maps the error type to a tracked error name, then reports a null
 * result, notifies failure, drops the request and clears the loading flag.
 */
package app.ads

private class LoadErrorHandler constructor(private val loader: AdUnitLoader, private val request: AppRequest) :
    Function2<LoadResult, RequestError, Unit> {

    override fun invoke(result: LoadResult, error: RequestError) {
        val location: String? = request.location

        // HTTP_NOT_FOUND and HTTP_NOT_OK both count as SERVER_ERROR; every other type except
        // UNSUPPORTED_OS_VERSION counts as REQUEST_ERROR.
        when (error.type) {
            RequestError.Type.HTTP_NOT_FOUND,
            RequestError.Type.HTTP_NOT_OK -> loader.trackLoadError(error, AdErrorName.LoadFailure.SERVER_ERROR, location)

            RequestError.Type.UNSUPPORTED_OS_VERSION -> loader.trackLoadError(error, AdErrorName.OsVersion.UNSUPPORTED_OS_VERSION, location)

            else -> loader.trackLoadError(error, AdErrorName.LoadFailure.REQUEST_ERROR, location)
        }

        loader.reportResult(request.location, null)
        // A result without an error falls back to INTERNAL.
        val type: RequestError.Reason = result.error?.toReason() ?: RequestError.Reason.INTERNAL
        loader.notifyFailure(request, type)
        loader.removeRequest(request)
        request.adUnit = null
        loader.isLoading.set(false);
    }
}
