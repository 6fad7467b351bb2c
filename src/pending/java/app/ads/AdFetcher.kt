/*
 * Contract for fetching a URL's body as a Result of String and for opening a raw stream; the
 * default fetch calls the timed fetch with -1 as its timeout.
 */
package app.ads

import bx.n1_2
import java.net.MalformedURLException
import java.net.URL

internal interface AdFetcher {
    @Throws(MalformedURLException::class)
    suspend fun fetchDefault(url: URL, ): Result<String> = fetchWithTimeout(url, -1L)

    @Throws(MalformedURLException::class)
    suspend fun fetchWithTimeout(url: URL, timeoutMs: Long): Result<String>

    fun openStream(url: URL): n1_2
}
