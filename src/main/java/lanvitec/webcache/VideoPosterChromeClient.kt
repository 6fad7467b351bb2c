/*
 * Supplies a 1x1 bitmap as the video poster instead of WebView's default poster image.
 */
package lanvitec.webcache

import android.graphics.Bitmap
import android.webkit.WebChromeClient

internal class VideoPosterChromeClient : WebChromeClient() {

    override fun getDefaultVideoPoster(): Bitmap? {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }
}
