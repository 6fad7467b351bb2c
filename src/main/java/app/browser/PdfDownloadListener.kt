/*
 * Only downloads with a URL and a mime type of exactly application/pdf reach openExternalLink; the
 * listener ignores every other download.
 */
package app.browser

import android.webkit.DownloadListener

// Hands PDF downloads over to an external app.
internal class PdfDownloadListener(private val browserFragment: BrowserFragment) :
    DownloadListener {
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        if (url != null && (mimetype == "application/pdf")) {
            browserFragment.openExternalLink(url)
        }
    }
}
